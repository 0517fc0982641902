/*
 * Shows the rest screen: a background, a sound and looping music from RestDataBuilder, plus a
 * mm:ss countdown of the rest time left. While the countdown runs, the static isActive flag is
 * true and back is ignored. When it ends, the time is hidden and a back button appears that
 * finishes the page. The music follows the activity lifecycle: resumed, paused, then released on
 * destroy along with the timer.
 */
package com.jalnoren.plugin.rest.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.bean.RestResourcesBean;
import com.jalnoren.plugin.rest.databinding.ActNewRestBinding;
import com.jalnoren.plugin.timer.manager.RestTimerManager;
import com.jalnoren.plugins.pao.VerifyPao;

import java.util.Locale;

import app.rest.RestBgmPlayer;
import app.rest.RestDataBuilder;

/**
 * Rest page of the parent's play-time limit. It stays until the rest time is over: back does
 * nothing; only a parent (through the parental check) can open the parent centre from here.
 */
public class RestActivity extends AppCompatActivity {

    /** True while the rest page is shown (the timer does not count then). */
    public static boolean isActive;

    private ActNewRestBinding binding;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before anything else, so other code reading it sees the page as active
        // from its first moment.
        isActive = true;
        binding = ActNewRestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        RestResourcesBean data = RestDataBuilder.INSTANCE.buildRestData(this);
        if (data.getRestBgBitmap() != null) {
            binding.bgImage.setImageBitmap(data.getRestBgBitmap());
        }
        // Only the first sound id is played, and an empty list plays nothing.
        if (!data.getRestSoundIdList().isEmpty()) {
            RestBgmPlayer.INSTANCE.playSound(this, data.getRestSoundIdList().get(0));
        }
        // A music id of 0 means no background music.
        if (data.getRestBgmId() != 0) {
            RestBgmPlayer.INSTANCE.playBgmAsync(this, data.getRestBgmId());
        }

        // 9006: a passed check opens the parent centre (VerifyResultHandler).
        binding.parentCenterImage.setOnClickListener(v -> VerifyPao.showVerify(2, 9006));
        // The back button stays hidden until onRestOver shows it.
        binding.backText.setVisibility(View.GONE);
        binding.backText.setOnClickListener(v -> finish());

        int remaining = RestTimerManager.getInstance().queryRemainingRestTime();
        // A negative remaining time is clamped to 0, which makes the timer finish at once and the
        // back button appear straight away.
        startCountDown(Math.max(remaining, 0));
    }

    private void startCountDown(int seconds) {
        showTime(seconds);
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the display from dropping a second early. For example, 59400
                // ms left becomes (59400 + 999) / 1000 = 60, shown as 01:00.
                showTime((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                showTime(0);
                onRestOver();
            }
        };
        countDownTimer.start();
    }

    private void showTime(int seconds) {
        // The time is split into minutes and seconds with zero padding, so 125 seconds shows as
        // 02:05. Locale.US keeps the digits Western.
        binding.timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void onRestOver() {
        // Clearing the flag is what lets onBackPressed finish the page from now on.
        isActive = false;
        binding.restTimeLayout.setVisibility(View.GONE);
        binding.backText.setText(R.string.rest_back_to_play);
        binding.backText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The limit stays in force: back only works once the rest is over.
        if (!isActive) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RestBgmPlayer.INSTANCE.resumeBgmAsync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RestBgmPlayer.INSTANCE.pauseBgmAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a later onFinish from touching the views of a destroyed page.
        isActive = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        RestBgmPlayer.INSTANCE.releaseBgmAsync();
    }
}
