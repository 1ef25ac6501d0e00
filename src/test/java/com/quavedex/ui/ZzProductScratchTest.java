package com.quavedex.ui;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzProductScratchTest {
	@Test
	public void t() {
		long a = System.currentTimeMillis();
		long b = com.quavedex.utils.SystemUtils.class.hashCode();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
		long c = System.currentTimeMillis();
		System.out.println("DEBUG test-side diff=" + (c - a));
		com.quavedex.utils.SystemUtils.isFastDoubleClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
		System.out.println("DEBUG fast after 10s fake=" + com.quavedex.utils.SystemUtils.isFastDoubleClick());
	}
}
