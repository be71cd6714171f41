/*
 * Shows whether the logged-in account has a bound phone: either a masked number, or a prompt with
 * a button that opens BindPhoneActivity. The visibility choice is made in onResume rather than
 * onCreate, so it is recomputed each time the screen comes back to the front, for example after
 * the binding screen closes.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class IsBindPhoneActivity extends BaseActivity{

	private EduBar eb;
	private TextView tvPhone;
	private LinearLayout hasBindLinear;
	private LinearLayout noBindLinear;
	private Button btnToBindPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_is_bind_phone_layout);
		initView();
		setListener();
	}

	private void setListener() {
		btnToBindPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(IsBindPhoneActivity.this,BindPhoneActivity.class));
			}
		});
	}

	private void initView() {
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		eb.setTitle(getString(R.string.min_bind_phone_num));

		tvPhone = (TextView) findViewById(R.id.tv_bind_phone_number);
		hasBindLinear = (LinearLayout) findViewById(R.id.has_bindphone_layout);
		noBindLinear = (LinearLayout) findViewById(R.id.no_bindphone_layout);
		btnToBindPhone = (Button) findViewById(R.id.btn_to_bind_phone);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if(app.getLoginInfo().isBindMoblie()){
			hasBindLinear.setVisibility(View.VISIBLE);
			String phone = app.getLoginInfo().getMobile();
			// Masks the middle four digits: 12345678901 becomes 123****8901. The mobile value must
			// have at least 11 characters, otherwise substring throws
			// StringIndexOutOfBoundsException; any characters past the 11th are dropped.
			tvPhone.setText(phone.substring(0,3)+"****"+phone.substring(7,11));
			noBindLinear.setVisibility(View.GONE);
			btnToBindPhone.setVisibility(View.GONE);
		}else{
			hasBindLinear.setVisibility(View.GONE);
			noBindLinear.setVisibility(View.VISIBLE);
			btnToBindPhone.setVisibility(View.VISIBLE);
		}
	}
}
