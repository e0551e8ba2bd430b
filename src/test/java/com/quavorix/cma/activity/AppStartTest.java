package com.quavorix.cma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavorix.consumerparticipant.R;
import com.quavorix.starter.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstRunReachesThePreLoginPage() throws Exception {
        LFSplashScreen splash = Robolectric.buildActivity(LFSplashScreen.class).setup().get();
        System.out.println("screen: LFSplashScreen");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        MainActivity main = next(splash);
        System.out.println("screen: MainActivity, page " + loadedUrl(main));
        PreLoginActivity preLogin = next(main);
        System.out.println("screen: PreLoginActivity, page " + loadedUrl(preLogin));

        assertEquals("https:/localhost/prelogin/prod", loadedUrl(preLogin));
        assertNotNull(preLogin.findViewById(R.id.toolbar));
        assertNotNull(preLogin.findViewById(R.id.drawer_layout));
        assertEquals(View.VISIBLE, preLogin.findViewById(R.id.toolbar).getVisibility());
        assertTrue(ShadowProxyController.lastConfig.getProxyRules().get(0).getUrl().contains("127.0.0.1"));
    }
}
