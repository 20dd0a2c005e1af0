/*
 * Binds the reset button and the email field of ForgotPasswordFragment from a source view. Each id
 * is looked up as a required view, cast to the field's type and stored on the target, and the
 * quoted field name appears in failure messages. reset clears both references.
 */
package com.cylaren.android.ui.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class ForgotPasswordFragment$$ViewInjector<T extends ForgotPasswordFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.resend_button, "field 'resendButton'");
        target.resendButton = finder.castView(view, R.id.resend_button, "field 'resendButton'");
        view = finder.findRequiredView(source, R.id.email_address_edittext, "field 'emailEditText'");
        target.emailEditText = finder.castView(view, R.id.email_address_edittext, "field 'emailEditText'");
    }

    @Override public void reset(T target) {
        target.resendButton = null;
        target.emailEditText = null;
    }
}
