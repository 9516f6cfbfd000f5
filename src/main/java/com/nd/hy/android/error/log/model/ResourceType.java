/*
 * Kind of resource an error concerns. getTypeName maps its argument to text equal to the
 * constant's name, and MessageFactory stores that text in ResourceMessage.type.
 */
package com.nd.hy.android.error.log.model;

/**
 * Desc: 资源类型
 * <p>
 */
public enum ResourceType {

    VIDEO,
    DOCUMENT;

    public String getTypeName(ResourceType resourceType) {

        switch (resourceType) {
            case VIDEO:
                return "VIDEO";
            case DOCUMENT:
                return "DOCUMENT";
            default:
                return "";
        }


    }
}
