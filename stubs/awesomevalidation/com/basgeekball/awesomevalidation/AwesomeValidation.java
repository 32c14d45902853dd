/*
 * A small stand-in for the AwesomeValidation library, which no registry serves: only what the app
 * calls (the BASIC style: a failing field shows its message as the field's error).
 */
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private static class Rule {
        final TextView view;
        final Pattern pattern;
        final String message;

        Rule(TextView view, Pattern pattern, String message) {
            this.view = view;
            this.pattern = pattern;
            this.message = message;
        }
    }

    private final ArrayList<Rule> rules = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        rules.add(new Rule((TextView) activity.findViewById(viewId), pattern, activity.getString(errMsgId)));
    }

    // Marks each failing field with its message; true when every field passes
    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            rule.view.setError(null);
        }
        for (Rule rule : rules) {
            if (!rule.pattern.matcher(rule.view.getText()).matches()) {
                // a field's first failing rule gives its message
                if (rule.view.getError() == null) {
                    rule.view.setError(rule.message);
                }
                valid = false;
            }
        }
        return valid;
    }

    // Drops the rules and their marks
    public void clear() {
        for (Rule rule : rules) {
            rule.view.setError(null);
        }
        rules.clear();
    }
}
