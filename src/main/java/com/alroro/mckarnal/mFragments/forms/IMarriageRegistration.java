/*
 * Defines a one-method contract whose implementers supply onValidate returning a boolean.
 */
package com.alroro.mckarnal.mFragments.forms;

public interface IMarriageRegistration {
    public boolean onValidate();
}
