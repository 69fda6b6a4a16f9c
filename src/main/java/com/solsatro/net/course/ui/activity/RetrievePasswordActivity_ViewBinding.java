/*
 * Binds RetrievePasswordActivity's annotated view fields and clears them again.
 * ButterKnife.bind(activity) finds this class by name and calls its constructor with the activity
 * and its content view. The constructor assigns each of the ten fields, and unbind sets them back
 * to null.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

/**
 * T lets the same binder serve subclasses of the activity. It writes the target's package-private
 * fields directly, which is why it lives in the same package.
 */
public class RetrievePasswordActivity_ViewBinding<T extends RetrievePasswordActivity>
		implements Unbinder {
	protected T target;

	@UiThread
	public RetrievePasswordActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is a required one: the layout must contain a view with that id and of that
		// type. The quoted field name is only used in the error message when the lookup fails.
		target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
		target.ivCourseRecBack = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'ivCourseRecBack'", ImageView.class);
		target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
		target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
		target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
		target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
		target.etComfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_comfirm_password, "field 'etComfirmPassword'", EditText.class);
		target.btnComfirmPwd = Utils.findRequiredViewAsType(source, R.id.btn_comfirm_pwd, "field 'btnComfirmPwd'", Button.class);
		target.iv_get_sms = Utils.findRequiredViewAsType(source, R.id.iv_get_sms, "field 'iv_get_sms'", ImageView.class);
		target.tv_start_timing = Utils.findRequiredViewAsType(source, R.id.tv_start_timing, "field 'tv_start_timing'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Clearing target at the end means a second unbind call fails here instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.llBack = null;
		target.ivCourseRecBack = null;
		target.tvPhoneNum = null;
		target.etPhoneNum = null;
		target.etVerificationCode = null;
		target.etNewPassword = null;
		target.etComfirmPassword = null;
		target.btnComfirmPwd = null;
		target.iv_get_sms = null;
		target.tv_start_timing = null;

		this.target = null;
	}
}
