/*
 * Exercises HttpHelper's error handling from an activity. For some errnos and for a failed
 * connection, HttpHelper shows a SweetAlert dialog with a fixed message; another errno goes to the
 * caller without a new dialog. A second test calls the success listener directly with a body that
 * has no data.
 */
package com.zenlatra.flm.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zenlatra.flm.Wait;
import com.zenlatra.flm.activity.MessageActivity;
import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.ui.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /** Sends a GET through HttpHelper and returns what its callback got. */
    static HttpMessageBean get(Activity activity, String url) {
        // The constructor alone sends the request; the callback adds each result to got, and
        // Wait.until blocks until the first one arrives.
        List<HttpMessageBean> got = new ArrayList<>();
        new HttpHelper<>(activity, 0, url, Object.class, null, got::add);
        Wait.until(() -> !got.isEmpty());
        return got.get(0);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // content_text is the message view inside the SweetAlert library's dialog layout.
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void namedErrnosAndNoConnectionShowTheirDialogsOthersGoToTheCaller() {
        Activity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // This request comes back with errno 50000, which shows its own message and leaves the
        // result's object null.
        HttpMessageBean named = get(activity, "https://api.example:8090/properties/api/loupan?pid=0");
        assertEquals("服务器开小差!", dialogText());
        assertNull(named.getObj());
        assertEquals(50000, named.getErrno());

        get(activity, "https://api.example:8090/no/such/api");
        assertEquals("内部错误！", dialogText());

        // Errno 40408 goes to the caller with no error dialog, so the latest dialog is still the
        // LoadingDialog.
        assertEquals(40408, get(activity, "https://api.example:8090/user/api/collect?uid=0").getErrno());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        // A host that cannot be reached gives errno -1 and the no-connection message.
        assertEquals(-1, get(activity, "https://unmapped.example:8090/main/api/index").getErrno());
        assertEquals("当前没有连接网络,请检查网络设置！", dialogText());
    }

    @Test
    public void aSuccessWithoutDataReachesTheCallerWithNoObject() {
        Activity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        List<HttpMessageBean> got = new ArrayList<>();
        HttpHelper<Object> helper = new HttpHelper<>(activity, 0, "https://api.example:8090/main/api/citylist", Object.class, null, got::add);
        Wait.until(() -> !got.isEmpty());
        // The real request's result is got[0], so this direct call adds got[1]; the errno string
        // "0" reads as 0, and the missing data leaves the object null.
        helper.createSuccessListener().onResponse("{\"errno\":\"0\",\"msg\":\"ok\"}");
        assertEquals(2, got.size());
        assertEquals(0, got.get(1).getErrno());
        assertNull(got.get(1).getObj());
    }
}
