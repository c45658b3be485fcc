/*
 * Drives RegistActivity. askCode types a phone and presses the code button, and regist fills
 * phone, code and password and presses register. The tests then read toasts, dialogs, the button's
 * countdown text and the cache preferences. ApiServer is reset before each test and reports the
 * last code sent to each phone, which lets a test register with the right code or build a wrong
 * one. The wrong-code test also counts Volley threads before and after its failing requests.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    /**
     * An eleven-digit number not yet registered. 13800001111, used in the last test, is the one
     * already taken.
     */
    private static final String PHONE = "13712345678";
    private RegistActivity activity;
    /**
     * Looked up once per test. Its text and clickable state show the countdown.
     */
    private Button codeButton;

    @Before
    public void setUp() {
        ApiServer.reset();
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        codeButton = activity.findViewById(R.id.btn_auth_code);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void askCode(String phone) {
        type(R.id.et_num_regist, phone);
        codeButton.performClick();
    }

    private void regist(String phone, String code, String password) {
        type(R.id.et_num_regist, phone);
        type(R.id.et_auth_code, code);
        type(R.id.et_regist_psw, password);
        activity.findViewById(R.id.btn_regist).performClick();
    }

    @Test
    public void codeRequestChecksThePhoneAndCountsDown() {
        // Ten digits are rejected before any request, so ApiServer records no code for that phone.
        askCode("1371234567");
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ApiServer.lastCode("1371234567"));

        askCode(PHONE);
        // Waits for the seconds text, which appears once the request has gone through, before
        // reading the recorded code.
        Wait.until(() -> codeButton.getText().toString().endsWith("秒"));
        assertTrue(ApiServer.lastCode(PHONE).matches("\\d{6}"));
        assertFalse(codeButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.getText().toString().matches("(59|60)秒"));
        // A further 61 seconds ends the countdown: the button shows the retry label and is
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
    }

    @Test
    public void registerButtonChecksEachField() {
        // Each row is phone, code, password and expected toast. A row breaks one field, and a
        // single space counts as blank, so the toast names that field's check.
        String[][] cases = {
                {" ", "123456", "abc123", "请输入手机号!"},
                {PHONE, "123456", " ", "请输入密码!"},
                {"23712345678", "123456", "abc123", "请输入正确的手机号!"},
                {PHONE, "", "abc123", "请输入验证码!"},
                {PHONE, "123456", "abc12", "请输入6-12位的密码!"},
        };
        for (String[] c : cases) {
            regist(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rightCodeRegistersLogsInAndOpensHome() {
        askCode(PHONE);
        Wait.until(() -> codeButton.getText().toString().endsWith("秒"));
        // Uses the code ApiServer last sent to this phone, which makes this the accepted case.
        regist(PHONE, ApiServer.lastCode(PHONE), "secret1");
        Wait.until(activity::isFinishing);

        assertEquals("恭喜您已成功注册！", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.cacheSp.getBoolean("Islogin", false));
        assertEquals(PHONE, MyApplication.cacheSp.getString("number", ""));
        // 5003 is the uid ApiServer hands the new account.
        assertEquals("5003", MyApplication.cacheSp.getString("uid", ""));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndRegisteredPhoneShowDialogs() {
        askCode(PHONE);
        Wait.until(() -> codeButton.getText().toString().endsWith("秒"));
        // Adds one and wraps at a million to keep six digits: 012345 becomes 012346, and 999999
        // becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(ApiServer.lastCode(PHONE)) + 1) % 1000000);
        // Taken before the failing requests and compared again at the end.
        long threads = HouseDetailActivityTest.volleyThreads();
        regist(PHONE, wrong, "secret1");
        assertEquals("手机验证码验证失败!", LoginActivityTest.dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        askCode("13800001111");
        // A taken phone is refused when a code is requested.
        assertEquals("该手机号码已被注册!", LoginActivityTest.dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        regist("13800001111", "123456", "secret1");
        // It is refused again at registration with any code, and the screen stays open.
        assertEquals("该手机号码已被注册!", LoginActivityTest.dialogText());
        assertFalse(activity.isFinishing());
        // An equal count shows the failed requests left no extra Volley threads running.
        assertEquals(threads, HouseDetailActivityTest.volleyThreads());
    }
}
