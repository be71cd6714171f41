/*
 * Declares an empty class in the message package, with no members.
 */
package com.android.activity.message;

public class ChangeClassInfoActivity {
}
