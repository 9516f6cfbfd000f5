/*
 * Keeps the Validator passed to the constructor, whose validate method checks a password and
 * reports the result as an Observable of Boolean.
 */
package com.nd.android.lesson.service;

public class ValidatorHolder {

    Validator validator;

    public ValidatorHolder(Validator validator) {
        this.validator = validator;
    }

    public Validator getValidator() {
        return validator;
    }

    public interface Validator {

        public rx.Observable<Boolean> validate(String password);

    }

}
