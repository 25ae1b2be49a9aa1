package com.oo.generaladaptiveapps;

/**
 * The menu after a passed level: the fail menu with its own ad-view name and number, analytics
 * screen and logo.
 */
public class SuccessScene extends FailScene {

   public SuccessScene() {
          super("Success", 3, "00AndroidSuccess", "main_logo_success");
   }

   /**
    * Called by BaseActivity once an ad shown from this menu is over; goes on to the game as the
    * fail menu does.
    */
   public void goToGameFromSuccessAfterAd() {
          goToGameFromFailAfterAd();
   }
}
