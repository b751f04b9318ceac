/*
 * Posted by PasswordInputListener to run after the 250 ms unlock animation; it asks the activity
 * to finish unlocking.
 */
package com.talnotor.screenlock;

class RetryTask
  implements Runnable
{
  final PasswordInputListener listener;

  RetryTask(PasswordInputListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    this.listener.activity.finishUnlock();
  }
}
