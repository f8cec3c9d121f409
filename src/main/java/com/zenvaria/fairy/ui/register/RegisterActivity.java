/*
 * Drives the device registration screen. The user keys in a code of up to 17 digits with the
 * on-screen buttons or the remote's digit keys, or scans a QR code, and the activity passes the
 * result to RegisterPresenter. The presenter answers through onRegisterResult, onChangeResult and
 * onDeviceBackChecked, and a success moves on to SplashActivity. When the activity is started with
 * the boolean extra "haha", the scan button becomes a confirmed back action that runs the
 * presenter's device-back check. onCreate must bind the views and inject and attach the presenter
 * before any handler runs.
 */
package com.zenvaria.fairy.ui.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaria.common.locale.LanguageCode;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.control.view.ZuiTextView;
import com.zenvaria.fairy.util.ClickUtils;
import com.zenvaria.fairy.util.DeviceUtils;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.dialog.ConfirmDialog;
import com.zenvaria.fairy.ui.dialog.LanguageDialog;
import com.zenvaria.fairy.ui.main.MainActivity;
import com.zenvaria.fairy.ui.splash.SplashActivity;
import com.zenvaria.fairy.zxing.android.CaptureActivity;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener, RegisterContract.RegisterContractView {
  
  public static final String TAG = "RegisterActivity";
  
  /**
   * These are the intent extra keys read from the CaptureActivity result; the content key holds
   * the decoded text.
   */
  private static final String CODED_CONTENT_KEY = "codedContent";
  
  private static final String CODED_BITMAP_KEY = "codedBitmap";
  
  @BindView(R.id.activity_register_num_tv)
  ZuiTextView numTv;
  @BindView(R.id.activity_register_mac_tv)
  ZuiTextView macTv;
  @BindView(R.id.activity_register_id_tv)
  ZuiTextView idTv;
  @BindView(R.id.activity_register_qr_tv)
  ZuiTextView scanTv;
  
  @Inject
  RegisterPresenter presenter;
  
  /**
   * Read from the "haha" extra in onCreate. When true, the scan button runs the device-back check
   * instead of starting a scan.
   */
  boolean needsConfirm;
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    
    // This comes after ButterKnife binding and before attachView, because presenter stays null
    // until this call fills it.
    getActivityComponent().inject(this);
    
    presenter.attachView(this);
    
    // Must be read before initViews, which uses it to relabel the scan button.
    needsConfirm = getIntent().getBooleanExtra("haha", false);
    
    initViews();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only the READ_PHONE_STATE request from the OK key uses 111. Granting it refreshes the MAC
    // label but does not resend the registration; the user presses OK again. Granting the CAMERA
    // request (1) from the scan button starts the scan.
    if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      startScan();
    }
    if (requestCode != 111) {
      return;
    }
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      macTv.setText("MAC:" + DeviceUtils.getMac(this));
    }
  }
  
  private void initViews() {
    // Each key gets this activity as its focus listener, so onFocusChange can swap its background.
    // Click wiring for the same keys happens in the view binding.
    findViewById(R.id.activity_register_num_0).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_1).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_2).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_3).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_4).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_5).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_6).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_7).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_8).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_9).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_del).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_num_ok).setOnFocusChangeListener(this);
    findViewById(R.id.activity_register_qr_tv).setOnFocusChangeListener(this);
    macTv.setText("MAC:" + DeviceUtils.getMac(this));
    idTv.setText("ID:" + DeviceUtils.getDeviceId(this));
    
    // The needsConfirm block below runs after this and overrides any hidden state, so in back mode
    // the button is always shown.
    scanTv.setVisibility(isScanDisabled() ? View.GONE : View.VISIBLE);
    
    if (needsConfirm) {
      scanTv.setVisibility(View.VISIBLE);
      scanTv.setText(getString(R.string.power_back));
    }
  }
  
  public void startScan() {
    Intent intent = new Intent(this, CaptureActivity.class);
    // Request code 1122 ties the CaptureActivity result to onActivityResult.
    startActivityForResult(intent, 1122);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // A result with no intent or no extras is ignored. The decoded text goes to handleScanResult,
    // which also ignores null.
    if (requestCode == 1122) {
      if (data == null || data.getExtras() == null)
        return;
      if (data != null) {
        String result = data.getStringExtra(CODED_CONTENT_KEY);
        // 二维码对应的图片，暂时用不到
        Bitmap photo = data.getParcelableExtra(CODED_BITMAP_KEY);
        handleScanResult(result);
        
        Logger.log("jdoe", "xRequest 解析结果:" + result);
      }
    }
  }
  
  /**
   * Expects text with a query part after '?'. A pair named changeCode fills changeCode, any other
   * name fills code, and a later pair overwrites an earlier one. For "x?changeCode=12&code=34"
   * this sends ("12", "34") to the presenter. Text without '?' sends nothing, and a missing
   * parameter is sent as an empty string.
   */
  public void handleScanResult(String msg) {
    if (msg == null) {
      return;
    }

    String changeCode = "";
    String code = "";

    msg = msg.trim();
    if (msg.equals("")) {
      return;
    }
    String dtoStr = msg;
    // The '?' is escaped because split takes a regex. Only split[1] is read, so for "a?b?c" the
    // part "c" is dropped.
    String[] split = dtoStr.split("\\?");
    if (split.length == 1) {
      return;
    }
    String[] split1 = split[1].split("&");
    for (String s : split1) {
      // A pair like "code=3=4" splits into three parts, and only "3" is kept.
      String[] split2 = s.split("=");
      // skip parameters without a value
      if (split2.length < 2) {
        continue;
      }
      if ("changeCode".equals(split2[0])) {
        changeCode = split2[1];
      } else {
        code = split2[1];
      }
    }
    presenter.changeCode(changeCode, code);
  }
  
  @OnClick({R.id.activity_register_num_1,
      R.id.activity_register_num_2,
      R.id.activity_register_num_3,
      R.id.activity_register_num_4,
      R.id.activity_register_num_5,
      R.id.activity_register_num_6,
      R.id.activity_register_num_7,
      R.id.activity_register_num_8,
      R.id.activity_register_num_9,
      R.id.activity_register_num_0,
      R.id.activity_register_num_del,
      R.id.activity_register_num_ok,
      R.id.activity_register_qr_tv})
  public void onClick(View v) {
    // A click that ClickUtils judges too fast is dropped before any state changes.
    if (ClickUtils.isFastClick()) return;
    // Stores the view's touch-mode flag in FairyApplication before the click is handled.
    FairyApplication.setPhoneMode(v.isInTouchMode());
    if (v.getId() == R.id.activity_register_qr_tv) {
      // In back mode the button never scans. Confirming runs the presenter's device-back check,
      // whose answer arrives in onDeviceBackChecked, and cancelling closes the screen.
      if (needsConfirm) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
          @Override
          public void onConfirm() {
            presenter.checkDeviceBack();
          }
          
          @Override
          public void onCancel() {
            finish();
          }
        });
        confirmDialog.show();
        return;
      }
      
      // Without camera permission it first asks with request code 1, and
      // onRequestPermissionsResult starts the scan once that is granted.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
      } else {
        startScan();
      }
      return;
    }
    
    // Delete and OK act only on a non-empty code. On an empty code they fall into the digit
    // branch, where no case matches, so nothing happens.
    String numStr = numTv.getText().toString();
    if ((numStr.length() >= 1 && v.getId() == R.id.activity_register_num_del) || (numStr.length() >= 1 && v.getId() == R.id.activity_register_num_ok)) {
      if (v.getId() == R.id.activity_register_num_del) {
        // Removes the last digit, so "1234" becomes "123".
        numTv.setText(numStr.substring(0, numStr.length() - 1));
      } else {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
          // Registration needs phone-state permission; without it, this press only makes the
          // request with code 111.
          ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 111);
        } else {
          presenter.register(numTv.getText().toString());
        }
      }
    } else if (numStr.length() < 17) {
      switch (v.getId()) {
        case R.id.activity_register_num_1:
          numTv.setText(String.format("%s1", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_2:
          numTv.setText(String.format("%s2", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_3:
          numTv.setText(String.format("%s3", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_4:
          numTv.setText(String.format("%s4", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_5:
          numTv.setText(String.format("%s5", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_6:
          numTv.setText(String.format("%s6", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_7:
          numTv.setText(String.format("%s7", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_8:
          numTv.setText(String.format("%s8", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_9:
          numTv.setText(String.format("%s9", numTv.getText().toString()));
          break;
        case R.id.activity_register_num_0:
          numTv.setText(String.format("%s0", numTv.getText().toString()));
          break;
      }
    }
  }
  
  /**
   * Shared by a successful registration and a successful code change. It sets "isok" itself, so
   * the flag is already true when SplashActivity starts. Without a stored language, a
   * LanguageDialog must be confirmed first.
   */
  private void finishRegistration() {
    AppPrefs.getInstance().putBoolean("isok", true);
    if (LanguageCode.hasLanguage(RegisterActivity.this)) {
      startActivity(new Intent(RegisterActivity.this, SplashActivity.class));
      finish();
    } else {
      LanguageDialog languageDialog = new LanguageDialog(this);
      languageDialog.setListener(new LanguageDialog.OnConfirmListener() {
        @Override
        public void onConfirm() {
          // 记录一下配置信息
          saveDeviceInfo();
          startActivity(new Intent(RegisterActivity.this, SplashActivity.class));
          finish();
        }
      });
      languageDialog.show();
    }
  }
  
  /**
   * Called only from the language dialog's confirm handler, just before SplashActivity starts.
   */
  private void saveDeviceInfo() {
    // 机器语言
    LanguageCode.setLanguage(this, LanguageCode.getLanguage(this));
  }
  
  /**
   * On failure "fail..." is shown here, and the presenter then shows the server's message as well.
   */
  @Override
  public void onRegisterResult(boolean status) {
    if (status) {
      finishRegistration();
    } else {
      showMessage("fail...");
    }
  }
  
  @Override
  public void onChangeResult(boolean status) {
    if (status) {
      finishRegistration();
    } else {
      showMessage("fail...");
    }
  }
  
  /**
   * The presenter sets "isok" from the status query before calling this. A registered device goes
   * to MainActivity. Otherwise the screen restarts without the "haha" extra, so the scan button
   * returns to scanning.
   */
  @Override
  public void onDeviceBackChecked() {
    if (AppPrefs.getInstance().getBoolean("isok")) {
      startActivity(new Intent(this, MainActivity.class));
    } else {
      startActivity(new Intent(RegisterActivity.this, RegisterActivity.class));
    }
    finish();
  }
  
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Applies to every key that initViews gave this listener.
    v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Remote digit keys follow the same 17-digit limit as the on-screen keys. Android's KEYCODE_0
    // to KEYCODE_9 are 7 to 16, so keycode 7 appends "0".
    if (numTv.getText().toString().length() < 17) {
      switch (keyCode) {
        case 7:
          numTv.setText(String.format("%s0", numTv.getText().toString()));
          break;
        case 8:
          numTv.setText(String.format("%s1", numTv.getText().toString()));
          break;
        case 9:
          numTv.setText(String.format("%s2", numTv.getText().toString()));
          break;
        case 10:
          numTv.setText(String.format("%s3", numTv.getText().toString()));
          break;
        case 11:
          numTv.setText(String.format("%s4", numTv.getText().toString()));
          break;
        case 12:
          numTv.setText(String.format("%s5", numTv.getText().toString()));
          break;
        case 13:
          numTv.setText(String.format("%s6", numTv.getText().toString()));
          break;
        case 14:
          numTv.setText(String.format("%s7", numTv.getText().toString()));
          break;
        case 15:
          numTv.setText(String.format("%s8", numTv.getText().toString()));
          break;
        case 16:
          numTv.setText(String.format("%s9", numTv.getText().toString()));
          break;
      }
    }
    // The key is always passed on, so other keys such as Back still reach the default handling.
    return super.onKeyDown(keyCode, event);
  }
}
