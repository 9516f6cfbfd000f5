/*
 * Empty package-private class that declares no members.
 */
package com.up91.android.exercise.service.api;

class ApiPlaceholder {}
