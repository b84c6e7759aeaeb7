package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a device whose language the app doesn't offer, the first start asks for one; the language chosen is kept: the
 * app goes on to onboarding, and the next start goes there without asking again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LanguageChoiceTest extends com.solvezo.empark.AppTest {

    @Test
    public void languageChosenAtFirstStartIsKept() throws Exception {
        List<Activity> start = AppLauncher.launch(backend, 5);
        Activity languages = start.get(start.size() - 1);
        assertEquals("com.solvezo.empark.presentation.language_selection.LanguageSelectionActivity", languages.getClass().getName());
        View list = ((android.view.ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppLauncher.settle();
        Screens.tap(languages, "Español");
        Activity next = Screens.next(1);
        assertEquals("com.solvezo.empark.presentation.onboarding.OnBoardingActivity", next.getClass().getName());
        List<Activity> again = AppLauncher.launch(backend, 5);
        assertEquals("com.solvezo.empark.presentation.onboarding.OnBoardingActivity", again.get(again.size() - 1).getClass().getName());
    }
}
