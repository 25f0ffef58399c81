/*
 * Robolectric tests of BirthDayTipActivity on a 360×640dp xxhdpi screen. They cover the once-a-day
 * tip per user, the greeting chosen by VIP grade, the layout sizes and the running animation, the
 * close button, and the circular avatar. Each test stores a DataBean under "userinfo" in
 * YDelegateSdk, and the activity reads that user.
 */
package com.valmelor.birthday

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valmelor.realsdk.YDelegateSdk
import com.valmelor.realsdk.http.bean.BeanUser.DataBean
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import valmelor.mobile.framework.preferences.KPServices

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class BirthDayTipActivityTest {
    private fun signIn(user: DataBean) = user.also { YDelegateSdk.delegate()["userinfo"] = it }

    /**
     * signIn runs after buildActivity but before setup, so the user is already stored when
     * onCreate runs.
     */
    private fun start(user: DataBean = DataBean()) =
        Robolectric.buildActivity(BirthDayTipActivity::class.java).also { signIn(user) }.setup().get()

    @Test
    fun tipShowsOnceADayPerUser() {
        val userA = signIn(DataBean(userid = "A"))
        assertFalse(BirthDayTipActivity.ignore())
        start(userA)
        // Once the tip has shown for user A today, ignore() reports true for A.
        assertTrue(BirthDayTipActivity.ignore())
        signIn(DataBean(userid = "B"))
        // A's record does not suppress the tip for another user.
        assertFalse(BirthDayTipActivity.ignore())
        signIn(userA)
        // Moving "birthtm" back one day (86400000 ms) makes A eligible again.
        KPServices.preference().edit().putLong("birthtm", YDelegateSdk.today() - 86400000).apply()
        assertFalse(BirthDayTipActivity.ignore())
    }

    @Test
    fun tipTextFollowsVipGrade() {
        val vip = start(DataBean(nickname = "Lan", vipGrade = "4", vipPercent = "12", vipMoney = "600"))
        assertEquals("Lan", vip.findViewById<TextView>(R.id.nickName).text)
        // Grade "4" gets the greeting with vipPercent and vipMoney filled in, while the default
        // grade "0" gets the assistant greeting.
        assertEquals("您好，阿蓝在此祝您生日快乐,生日当天充值游戏可获12平台币,上限600元", vip.findViewById<TextView>(R.id.userInfo).text)
        assertTrue(start().findViewById<TextView>(R.id.userInfo).text.startsWith("您好,阿蓝助手"))
    }

    @Test
    fun screenIsSizedFromShorterSide() = with(start()) {
        val frame = findViewById<ViewGroup>(R.id.imageLayout)
        val text = findViewById<ViewGroup>(R.id.imageText)
        // The expected pixel values follow from the xxhdpi (3x) screen, whose shorter side of
        // 360dp is 1080 px.
        assertEquals(listOf(702, 779, 479, 547), listOf(frame.width, frame.height, text.top, text.width))
        assertTrue((findViewById<ImageView>(R.id.imageView).drawable as AnimationDrawable).isRunning)
    }

    @Test
    fun closeFinishes() = with(start()) {
        findViewById<ImageView>(R.id.closeWindow).performClick()
        assertTrue(isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarShowsPhotoAsCircle() {
        val photo = "file://" + System.getProperty("user.dir") + "/src/main/res/drawable/birthday_tip_frame1.png"
        val avatar = start(DataBean(photo = photo)).findViewById<ImageView>(R.id.userAvatar)
        // Picasso loads off the main thread, so the loop polls up to 50 times, sleeping and then
        // draining the main looper, until the drawable is set.
        for (i in 1..50) {
            if (avatar.drawable is BitmapDrawable) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        val bitmap = (avatar.drawable as BitmapDrawable).bitmap
        // On the 54 px circle, the corner pixel is transparent (0) and the centre pixel is an
        // opaque colour from the photo.
        assertEquals(listOf(54, 0, 0xFFFFF3B0.toInt()), listOf(bitmap.width, bitmap.getPixel(0, 0), bitmap.getPixel(27, 27)))
    }
}
