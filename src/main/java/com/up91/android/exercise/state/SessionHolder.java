/*
 * Holds the current account name and token in static fields shared by the whole process, and
 * setAccount replaces both together.
 */
package com.up91.android.exercise.state;

public class SessionHolder
{
    public static String accountName;
    public static String accountToken;

    public static void setAccount(String accountName, String accountToken)
    {
        SessionHolder.accountName = accountName;
        SessionHolder.accountToken = accountToken;
    }
}
