package com.mireza.digsigconformance.activities;

import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.mireza.digsigconformance.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

import java.util.Calendar;

public final class AboutActivity extends AppCompatActivity
{

  private final Element buildVersionElement()
  {
    Element versionElement = new Element();

    // The version is a literal string, not read from the package, so it has to be edited by hand
    // to stay in step with the build.
    versionElement.setTitle("Version 1.5.4");

    return versionElement;
  }

  public final Element buildCopyrightElement()
  {
    Element copyRightsElement = new Element();

    // The current year from the device calendar is the only format argument for the copy_right
    // resource.
    String copyRights = String.format(getString(R.string.copy_right), Calendar.getInstance().get(Calendar.YEAR));
    copyRightsElement.setTitle(copyRights);

    copyRightsElement.setGravity(Gravity.CENTER);

    return copyRightsElement;
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // build about page using default layout
    AboutPage aboutPage = new AboutPage(this);
    aboutPage.isRTL(false);
    aboutPage.setDescription(getString(R.string.app_description));
    aboutPage.setImage(R.drawable.logo_20248);
    aboutPage.addItem(buildVersionElement());
    aboutPage.addItem(buildCopyrightElement());

    // show the built about page
    setContentView(aboutPage.create());
  }
}
