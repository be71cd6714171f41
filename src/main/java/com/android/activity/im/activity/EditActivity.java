/*
 * Shows an editor whose title and starting text come from the "title" and "data" extras. save
 * returns the edited text as "data" with RESULT_OK, and back closes without setting a result.
 */
package com.android.activity.im.activity;

import com.android.activity.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavo.android.R;

public class EditActivity extends BaseActivity {
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_edit);
		
		editText = (EditText) findViewById(R.id.edittext);
		String title = getIntent().getStringExtra("title");
		String data = getIntent().getStringExtra("data");
		if(title != null){
			TextView tv4Title = (TextView) findViewById(R.id.tv_title);
			tv4Title.setText(title);
		}
		if(data != null){
			editText.setText(data);
		}
		// Places the cursor after the last character of any prefilled text.
		editText.setSelection(editText.length());
	}
	
	public void save(View view){
		setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
		finish();
	}
	
	public void back(View view){
		finish();
	}
}
