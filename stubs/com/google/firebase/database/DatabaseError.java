// Firebase realtime database replacement: a read that failed.
package com.google.firebase.database;

/**
 * Carries no message or code, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
