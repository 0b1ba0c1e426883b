package com.mireza.digsigconformance.activities;

import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.mireza.digsigconformance.R;

import h.a.a.a_2;
import h.a.a.c_2;

import java.util.Calendar;

public final class AboutActivity extends AppCompatActivity
{

  /**
   * The version text is a fixed literal and does not follow the app's build version.
   */
  private final c_2 buildVersionElement()
  {
    c_2 versionElement = new c_2();

    versionElement.a("Version 1.5.4");

    return versionElement;
  }

  public final c_2 buildCopyrightElement()
  {
    c_2 copyRightsElement = new c_2();

    // The copy_right string needs one integer placeholder, which is filled with the current year
    // when the page is built.
    String copyRights = String.format(getString(R.string.copy_right), Calendar.getInstance().get(Calendar.YEAR));
    copyRightsElement.a(copyRights);

    copyRightsElement.a(Integer.valueOf(Gravity.CENTER));

    return copyRightsElement;
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // build about page using default layout
    a_2 aboutPage = new a_2(this);
    aboutPage.a(false);
    aboutPage.a(getString(R.string.app_description));
    aboutPage.a(R.drawable.logo_20248);
    aboutPage.a(buildVersionElement());
    aboutPage.a(buildCopyrightElement());

    // show the built about page
    setContentView(aboutPage.a());
  }
}
