/*
 * Success tip screen that passes its injected title as both the first and third TipInfo argument,
 * along with a success image and two empty strings.
 */
package com.qualeza.bloodsugar2.basicres.business;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.ui.common.AbsTipActivity;

public class IdCardSubmitSuccessTips extends AbsTipActivity {

  String title;

  @Override
  protected TipInfo getTipInfo() {

    return new TipInfo(title,R.drawable.img_submit_success,title,
        "","");
  }


}
