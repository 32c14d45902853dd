/*
 * A small stand-in for the AwesomeValidation library, which no registry serves: only what the app
 * calls.
 */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
