/*
 * Package-private class with no members, fields or methods.
 */
package com.up91.android.exercise.view.adapter;

class EmptyStub
{
}
