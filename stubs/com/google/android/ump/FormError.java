package com.google.android.ump;

/** Stand-in for the User Messaging Platform's form/request error (not available here); the stand-in never fails. */
public class FormError {
}
