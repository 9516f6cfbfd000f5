/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.nd.hy.android.download.core.service;

class ServiceHelper {
}
