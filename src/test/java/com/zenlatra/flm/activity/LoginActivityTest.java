/*
 * Drives LoginActivity through its own views under Robolectric, then reads toasts, dialogs,
 * started intents and the shared MyApplication.cacheSp preferences. The login helper fills the
 * phone and password fields and clicks the login button. setUp resets ApiServer before building a
 * fresh activity, so a flag such as hangUp set in one test does not carry into the next.
 * dialogText is static and package-visible, and RegistActivityTest reuses it to read its error
 * dialogs.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt by setUp for every test through the full create, start and resume sequence.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Clears server state that a test may have set, such as the hangUp flag used below.
        ApiServer.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets both fields before the click so the activity's checks see the new values. It does not
     * wait for any reply, so callers wait themselves.
     */
    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_num)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_psw)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    /** The content text of the newest SweetAlertDialog once it shows. */
    static String dialogText() {
        // Both conditions are checked together: the latest dialog may be of another kind, or
        // created but not yet showing, while the reply is still pending.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // The content_text id comes from the SweetAlert library's own R class, not from the app's.
        return ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void fieldChecksCloseAndRegister() {
        // A phone made of a single space still gets the empty-username toast, so blank input
        // counts as empty.
        login(" ", "abc123");
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        // Five characters is one below the 6 to 12 range named in the toast.
        login("13800001111", "abc12");
        assertEquals("请输入6-12位的密码！", ShadowToast.getTextOfLatestToast());

        EditText phone = activity.findViewById(R.id.et_num);
        // Ten digits is one short of the eleven used in the valid numbers here. The check runs
        // when focus moves from the phone field to the password field, with no click.
        phone.setText("1380000111");
        phone.requestFocus();
        activity.findViewById(R.id.et_psw).requestFocus();
        assertEquals("手机号码输入有误或为空", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.intent_regist).performClick();
        assertEquals(RegistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_login_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodLoginStoresUserAndOpensHomeWithThePhone() {
        login("13800001111", "abc123");
        // isFinishing is the signal waited on before reading the preferences that the reply filled
        // in.
        Wait.until(activity::isFinishing);

        SharedPreferences prefs = MyApplication.cacheSp;
        assertTrue(prefs.getBoolean("Islogin", false));
        assertEquals("13800001111", prefs.getString("number", ""));
        assertEquals("5001", prefs.getString("uid", ""));
        assertEquals("小林", prefs.getString("uname", ""));
        assertEquals("http://images.example/avatar.png", prefs.getString("avatar", ""));
        // Compared with what ApiServer.tokenFor gives for this argument, so the test does not
        // repeat the server's token rule.
        assertEquals(ApiServer.tokenFor("860000000000001"), prefs.getString("token", ""));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // HomeActivity is built from the started intent itself, so the phone in the navigation
        // header reaches it through that intent or the stored preferences.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TextView name = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.tv_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("13800001111", name.getText().toString());
    }

    @Test
    public void wrongPasswordAndNetworkErrorShowDialogs() {
        login("13800001111", "abc124");
        assertEquals("输入的账号或密码有误!", dialogText());
        // Dismissed so that the next dialogText call cannot match this still-showing dialog before
        // the network dialog appears.
        ShadowDialog.getLatestDialog().dismiss();

        // With hangUp set, the same correct login no longer goes through: the network dialog
        // appears and the activity stays open.
        ApiServer.hangUp = true;
        login("13800001111", "abc123");
        assertEquals("请检查您的网络是否已连接!", dialogText());
        assertTrue(!activity.isFinishing());
    }
}
