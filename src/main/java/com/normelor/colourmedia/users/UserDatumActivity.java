/*
 * A profile screen that shows account data cached in preferences and lets the user edit nickname,
 * gender, birthday and email, then submits them with a GET request using mod=userinfo. The editing
 * flag, flipped by toggleEditMode, switches the screen between read-only and editable. The flag
 * starts true and initData flips it once, so the screen always opens read-only. The bottom button
 * confirms edits while editing and logs out otherwise. A successful reply writes the submitted
 * values to preferences and to the saved* fields; a rejected reply puts the saved* values back
 * into the views.
 */
package com.normelor.colourmedia.users;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.account.UserInfoManager;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.FormatChecker;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtil;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.ApiRequestBuilder;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;
import java.util.Locale;

public class UserDatumActivity extends Activity implements View.OnClickListener {
    Context context;

    private ImageView backButton;
    private ImageView editButton;
    private TextView accountView;
    private EditText nicknameEdit;
    TextView genderView;
    TextView birthdayView;
    private EditText emailEdit;
    private TextView quitButton;

    /**
     * year, month and day hold today's date from initData, with month zero-based as Calendar
     * returns it; they seed the date picker.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Today's date without zero padding and with month+1. For example, month index 2 and day 5
     * give "...-3-5". It is used only as the picker's title.
     */
    String defaultDate;

    private String userName;
    /**
     * Values taken from the views at the last save attempt. The response callback copies them into
     * preferences on success.
     */
    String nickname, gender, birthday, email;
    /**
     * Position of the chosen text in genderOptions, sent as the sex parameter: 0 for the first
     * option, 1 for the second.
     */
    private int genderIndex;

    /**
     * Starts true only so that the first toggleEditMode call in initData leaves the screen
     * read-only.
     */
    private boolean editing = true;
    private Calendar calendar = null;

    /**
     * The saved* fields hold the last values the server accepted, or those loaded from
     * preferences, and are used to roll back the views after a rejected save.
     */
    String savedNickname = null;
    String savedGender = null;
    String savedBirthday = null;
    String savedEmail = null;

    LoadingDialogHelper loadingDialog;
    UserInfoManager userInfoManager;

    /**
     * The order of this array defines the numeric sex value sent to the server and stored as
     * user_gender_des.
     */
    String[] genderOptions = new String[2];

    private RequestQueue requestQueue;
    /**
     * Receives messages from UserInfoManager. ON_USERINFO_LOAD carries a UserInfoBean in obj and
     * overwrites the edited values and views, but not the saved* fields.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UserInfoManager.ON_USERINFO_LOAD:
                    UserInfoBean userInfo = (UserInfoBean) msg.obj;
                    nickname = userInfo.getNick();
                    gender = userInfo.getSexDes();
                    birthday = userInfo.getBirth();
                    email = userInfo.getEmail();
                    nicknameEdit.setText(nickname);
                    genderView.setText(gender);
                    birthdayView.setText(birthday);
                    emailEdit.setText(email);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_datum);
        context = UserDatumActivity.this;
        requestQueue = Volley.newRequestQueue(context);
        // The manager is given this handler as the channel for posting its results.
        userInfoManager = new UserInfoManager(context, handler);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue before super.onDestroy. Requests still in flight then never reach their
        // listeners.
        requestQueue.stop();
        super.onDestroy();
    }
    private void initViews() {
        loadingDialog = new LoadingDialogHelper(this);
        backButton = (ImageView) findViewById(R.id.iv_user_datum_back);
        backButton.setOnClickListener(this);
        editButton = (ImageView) findViewById(R.id.iv_user_datum_redact);
        editButton.setOnClickListener(this);
        accountView = (TextView) findViewById(R.id.tv_user_datum_accounts);
        nicknameEdit = (EditText) findViewById(R.id.et_user_datum_nickname);
        // Places the cursor after whatever text the field holds at this point.
        moveCursorToEnd(nicknameEdit);
        genderView = (TextView) findViewById(R.id.tv_user_datum_gender);
        genderView.setOnClickListener(this);
        birthdayView = (TextView) findViewById(R.id.tv_user_datum_birthday);
        birthdayView.setOnClickListener(this);
        emailEdit = (EditText) findViewById(R.id.et_user_datum_email);
        moveCursorToEnd(emailEdit);
        quitButton = (TextView) findViewById(R.id.tv_user_datum_quit);
        quitButton.setOnClickListener(this);
    }

    private void initData() {
        // All of year, month, day and defaultDate derive from this single snapshot of today.
        calendar = Calendar.getInstance(Locale.CHINA);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        defaultDate = new StringBuilder().append(year).append("-")
                .append(month + 1).append("-").append(day).toString();

        genderOptions[0] = getResources().getString(R.string.user_datum_gender_w);
        genderOptions[1] = getResources().getString(R.string.user_datum_gender_m);

        // The stored account name is shown here and later sent as the phone parameter in
        // saveUserInfo.
        userName = PrefsUtil.getString(context, "user_name", null);
        accountView.setText(userName);
        // The order matters: the views are filled first, and then the toggle flips editing from
        // true to false, which disables them.
        showSavedInfo();
        toggleEditMode();

    }

    final void showSavedInfo() {
        savedNickname = PrefsUtil.getString(context, "user_nickname", null);
        savedGender = PrefsUtil.getString(context, "user_gender", null);
        savedBirthday = PrefsUtil.getString(context, "user_birth", null);
        savedEmail = PrefsUtil.getString(context, "user_email", null);
        nicknameEdit.setText(savedNickname);
        genderView.setText(savedGender);
        birthdayView.setText(savedBirthday);
        emailEdit.setText(savedEmail);
    }

    final void toggleEditMode() {
        // Flips the flag before applying it, so each call alternates between the two modes.
        editing = !editing;
        if (editing) {
            nicknameEdit.setEnabled(true);
            genderView.setClickable(true);
            birthdayView.setClickable(true);
            emailEdit.setEnabled(true);
            nicknameEdit.setTextColor(getResources().getColor(R.color.gray_height));
            genderView.setTextColor(getResources().getColor(R.color.gray_height));
            birthdayView.setTextColor(getResources().getColor(R.color.gray_height));
            emailEdit.setTextColor(getResources().getColor(R.color.gray_height));
            editButton.setVisibility(View.GONE);
            quitButton.setBackgroundResource(R.drawable.user_submit_selector);
            quitButton.setText(R.string.user_confirm);
        } else {
            nicknameEdit.setEnabled(false);
            genderView.setClickable(false);
            birthdayView.setClickable(false);
            emailEdit.setEnabled(false);
            nicknameEdit.setTextColor(getResources().getColor(R.color.gray_80));
            genderView.setTextColor(getResources().getColor(R.color.gray_80));
            birthdayView.setTextColor(getResources().getColor(R.color.gray_80));
            emailEdit.setTextColor(getResources().getColor(R.color.gray_80));
            editButton.setVisibility(View.VISIBLE);
            quitButton.setBackgroundResource(R.drawable.user_quit);
            quitButton.setText(R.string.user_datum_quit_acc);
        }
    }

    private void moveCursorToEnd(EditText editText) {
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }

    final void saveUserInfo() {
        nickname = nicknameEdit.getText().toString().trim();
        gender = genderView.getText().toString();
        // There is no break, so the last match wins. If the text matches neither option (for
        // example, an empty gender view), genderIndex keeps its previous value, which starts at 0.
        for(int i=0; i<genderOptions.length; i++){
            if(gender.equals(genderOptions[i])){
                genderIndex = i;
            }
        }
        birthday = birthdayView.getText().toString();
        email = emailEdit.getText().toString().trim();
        // The nickname must be 1 to 10 characters after trimming. This check runs before the email
        // check.
        if (nickname.length() <= 0 || nickname.length() > 10) {
            Toast.makeText(context, R.string.user_datum_nicklength, Toast.LENGTH_SHORT).show();
        } else if (email != null && ! email.equals("")) {
            if (FormatChecker.isEmail(email)) {
                String[] params = {
                        "mod=userinfo",
                        "&phone=" + userName,
                        "&nick=" + nickname,
                        "&birth=" + birthday,
                        "&sex=" + genderIndex,
                        "&email=" + email,
                        "&type=1"
                };
                submitRequest(ApiRequestBuilder.getInstance().buildUrl("http://api.example/usersystem/api.php", params));
            }else {
                Toast.makeText(context, R.string.user_email_format_error, Toast.LENGTH_SHORT).show();
            }
        }else {
            String[] params = {
                    "mod=userinfo",
                    "&phone=" + userName,
                    "&nick=" + nickname,
                    "&birth=" + birthday,
                    "&sex=" + genderIndex,
                    "&email=0",
                    "&type=1"
            };
            submitRequest(ApiRequestBuilder.getInstance().buildUrl("http://api.example/usersystem/api.php", params));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_datum_back:
                confirmExit();
                break;
            case R.id.iv_user_datum_redact:
                toggleEditMode();
                break;
            case R.id.tv_user_datum_gender:
                showGenderDialog();
                break;
            case R.id.tv_user_datum_birthday:
                showDatePicker();
                break;
            case R.id.tv_user_datum_quit:
                // The same button saves while editing and offers logout when read-only.
                if (editing) {
                    saveUserInfo();
                }else {
                    CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(context);
                    builder.setTitle(R.string.dialog_exit_title)
                            .setMessage(R.string.dialog_exit_acc)
                            .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Logging out only clears the isUserLogin preference and
                                    // closes this screen; the cached profile strings stay in
                                    // preferences.
                                    PrefsUtil.putBoolean(context, "isUserLogin", false);
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
                break;
        }
    }

    public void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String days;
                // Zero-pads month and day separately. For example, monthOfYear 2 and dayOfMonth 5
                // give "-03-05", while monthOfYear 10 and dayOfMonth 12 give "-11-12".
                if (monthOfYear + 1 < 10) {
                    if (dayOfMonth < 10) {
                        days = new StringBuilder().append(year).append("-").append("0")
                                .append(monthOfYear + 1).append("-").append("0")
                                .append(dayOfMonth).toString();
                    } else {
                        days = new StringBuilder().append(year).append("-").append("0")
                                .append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        days = new StringBuilder().append(year).append("-")
                                .append(monthOfYear + 1).append("-").append("0")
                                .append(dayOfMonth).toString();
                    } else {
                        days = new StringBuilder().append(year).append("-")
                                .append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
                    }
                }
                birthdayView.setText(days);
            }
        }, year, month, day);
        // Stops future dates from being chosen as a birthday.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setTitle(defaultDate);
        dialog.show();
    }

    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(genderOptions,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, so it indexes the same array the list was built from.
                genderView.setText(genderOptions[which]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so leaving always goes through confirmExit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // While editing, the user chooses between saving (saveUserInfo, which finishes only after
        // a successful reply) and leaving without saving. In read-only mode the screen closes at
        // once.
        if (editing) {
            CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(context);
            builder.setMessage(R.string.user_datum_issave)
                    .setPositiveButton(R.string.user_datum_save,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            saveUserInfo();
                        }
                    })
                    .setNegativeButton(R.string.user_datum_not_save,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            UserDatumActivity.this.finish();
                        }
                    }).create().show();
        } else
            this.finish();
    }
    private void submitRequest(String url) {
        loadingDialog.showLoading(R.string.user_datum_submit_uinfo);
        final GsonRequest<UserInfoBean> userInfoRequest =
                new GsonRequest<UserInfoBean>(Request.Method.GET, url,UserInfoBean.class,
                        new Listener<UserInfoBean>() {
                            @Override
                            public void onResponse(UserInfoBean arg0) {
                                loadingDialog.dismissLoading();
                                // A null bean is treated as a timeout and leaves the views
                                // unchanged.
                                if (arg0 != null) {
                                    if (arg0.getState().equals("0")) {
                                        Toast.makeText(context, R.string.user_datum_modify_success,Toast.LENGTH_SHORT).show();
                                        savedNickname = nickname;
                                        savedGender = gender;
                                        savedBirthday = birthday;
                                        savedEmail = email;
                                        PrefsUtil.putString(context, "user_nickname", nickname);
                                        PrefsUtil.putString(context, "user_gender", gender);
                                        PrefsUtil.putInt(context, "user_gender_des", genderIndex);
                                        PrefsUtil.putString(context, "user_email", email);
                                        PrefsUtil.putString(context, "user_birth", birthday);
                                        // Setting editing to true and then toggling flips it back
                                        // to false, which locks the fields before the screen
                                        // finishes.
                                        editing = true;
                                        toggleEditMode();
                                        UserDatumActivity.this.finish();
                                    } else {
                                        // On rejection the views return to the last accepted
                                        // values and the server's message is shown. The user stays
                                        // in edit mode.
                                        nicknameEdit.setText(savedNickname);
                                        genderView.setText(savedGender);
                                        birthdayView.setText(savedBirthday);
                                        emailEdit.setText(savedEmail);
                                        Toast.makeText(context, arg0.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(context, R.string.request_timeout,Toast.LENGTH_SHORT).show();
                                }
                            }
                        },errorListener);
        requestQueue.add(userInfoRequest);
    }

    private com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            // Shared failure path: it closes the submit dialog and shows a generic error toast.
            loadingDialog.dismissLoading();
            Toast.makeText(context, R.string.error_msg, Toast.LENGTH_SHORT).show();
        }
    };

}
