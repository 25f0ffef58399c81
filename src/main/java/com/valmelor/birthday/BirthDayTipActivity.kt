/*
 * Shows a birthday greeting screen for the signed-in user and records which day and which user it
 * was shown to. onCreate inflates the layout, sizes and fills the views from the "userinfo" object
 * held by YDelegateSdk, and then writes the "birthtm" and "birthnm" preferences. ignore() reads
 * those two keys back so callers can avoid showing the screen twice.
 */
package com.valmelor.birthday

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valmelor.imageloader.CircleTransform
import com.squareup.picasso.Picasso
import com.valmelor.realsdk.YDelegateSdk
import com.valmelor.realsdk.http.bean.BeanUser

import valmelor.mobile.framework.preferences.KPServices
import valmelor.mobile.framework.utils.AndroidUtils

class BirthDayTipActivity : Activity() {
    /**
     * 生日页面显示规则：一天一次
     */
    companion object {
        /**
         * True only when the stored day equals YDelegateSdk.today() and the stored id equals the
         * current user's id; another user on the same day gets false.
         */
        fun ignore(): Boolean {
            var shownDay = KPServices.preference().getLong("birthtm", 0)
            var shownUserId = KPServices.preference().getString("birthnm", "")
            if (shownDay == YDelegateSdk.today()) {
                var user = YDelegateSdk.delegate().get("userinfo") as BeanUser.DataBean
                if (shownUserId.equals(user.userid)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * 获取当前时间所在天的起始时间
     */
    private fun currentDayStartMillis(): Long {
        // Integer division drops the time of day and multiplying back gives the UTC midnight in
        // millis, e.g. 90,000,000 / 86,400,000 = 1, then 1 × 86,400,000 = 86,400,000.
        val currentDayStartMillis = System.currentTimeMillis() /
                24 / 60 / 60 / 1000 * 24 * 60 * 60 * 1000
        Log.e("KySdk", currentDayStartMillis.toString())
        return currentDayStartMillis
    }


    private fun setupViews() {
        // The box is 65% of the shorter screen side wide and 1.11 times that tall, e.g. 1080 gives
        // 702 by 779.
        findViewById<RelativeLayout>(R.id.imageLayout).layoutParams.width = (getMinScreenSide() * 0.65F).toInt()
        findViewById<RelativeLayout>(R.id.imageLayout).layoutParams.height = (getMinScreenSide() * 0.65F * 1.11F).toInt()

        val pictureDrawable = resources.getDrawable(R.drawable.animation_list_birthday_tip) as AnimationDrawable
        findViewById<ImageView>(R.id.imageView).setImageDrawable(pictureDrawable)
        var params = findViewById<LinearLayout>(R.id.imageText).layoutParams as ViewGroup.MarginLayoutParams
        // Uses the height just set, so it must come after the line above; this puts the text 61.5%
        // of the way down the box.
        params.topMargin = (findViewById<RelativeLayout>(R.id.imageLayout).layoutParams.height * 0.615F).toInt()

        findViewById<LinearLayout>(R.id.imageText).layoutParams.width = (getMinScreenSide() * 0.65F *0.78F).toInt()
        pictureDrawable.start()
        var tip = ""

        var user = YDelegateSdk.delegate().get("userinfo") as BeanUser.DataBean

        // Grade 3 and above get the recharge-bonus text with vipPercent and vipMoney; lower grades
        // get a plain greeting.
        if (user.vipGrade.toInt() >= 3) {
            tip = String.format("您好，阿蓝在此祝您生日快乐,生日当天充值游戏可获%s平台币,上限%s元", user.vipPercent, user.vipMoney)
        } else {
            tip = "您好,阿蓝助手在此祝您生日快乐,希望您在新的一年中每天都开开心心"
        }
        findViewById<TextView>(R.id.nickName).setText(user.nickname)
        findViewById<TextView>(R.id.userInfo).setText(tip)

        findViewById<ImageView>(R.id.closeWindow).setOnClickListener {
            finish()
        }

        // The avatar is decoded at 18dp square in ARGB_4444 and cut to a circle.
        Picasso.with(this).load(user.photo).config(Bitmap.Config.ARGB_4444)
                .resize(AndroidUtils.dp(18F), AndroidUtils.dp(18F))
                .transform(CircleTransform(2)).centerCrop().into(findViewById<ImageView>(R.id.userAvatar))


    }

    private fun getMinScreenSide(): Int {
        var width = windowManager.defaultDisplay.width
        var height = windowManager.defaultDisplay.height
        // The shorter side keeps the sizes the same in either orientation.
        return if (width < height) width else height
    }

    override fun finish() {
        super.finish()
        // Zero resource ids turn off the exit animation.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_birthday_tip)
        setupViews()
        // Runs after setupViews, so if that throws, the day and user are not recorded.
        KPServices.preference().edit().putLong("birthtm", currentDayStartMillis()).apply()
        KPServices.preference().edit().putString("birthnm", (YDelegateSdk.delegate().get("userinfo") as BeanUser.DataBean).userid).apply()
    }
}
