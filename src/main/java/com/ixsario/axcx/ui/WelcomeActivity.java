/*
 * Shows the welcome layout; the enter button sets "isFirst" to true in the config preferences,
 * opens IndexActivity and finishes, so pressing back does not return here.
 */
package com.ixsario.axcx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.weight.utils.StringUtils;
import com.ixsario.axcx.R;

/**
 * 首次使用的欢迎界面
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.setBooleanSharePrefrences(WelcomeActivity.this, "isFirst", true);
                startActivity(new Intent(WelcomeActivity.this, IndexActivity.class));
                finish();
            }
        });
    }
}
