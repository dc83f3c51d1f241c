/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.obtanex.drawerwithswipetabs;

public class FirebaseConfig {
}
