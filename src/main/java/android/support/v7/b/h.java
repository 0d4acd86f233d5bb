/*
 * Holds thirteen public static final int literals, from 2131230750 to 2131230762, and no methods.
 * As compile-time constants they are inlined into the classes that read them, so those classes
 * must be recompiled to see a change.
 */
package android.support.v7.b;

public final class h
{
  public static final int abc_action_bar_home_description = 2131230751;
  public static final int abc_action_bar_up_description = 2131230752;
  public static final int abc_action_menu_overflow_description = 2131230753;
  /**
   * abc_action_mode_done carries the lowest value, 2131230750, despite being listed fourth.
   */
  public static final int abc_action_mode_done = 2131230750;
  public static final int abc_activity_chooser_view_see_all = 2131230760;
  public static final int abc_activitychooserview_choose_application = 2131230759;
  public static final int abc_searchview_description_clear = 2131230756;
  public static final int abc_searchview_description_query = 2131230755;
  public static final int abc_searchview_description_search = 2131230754;
  public static final int abc_searchview_description_submit = 2131230757;
  public static final int abc_searchview_description_voice = 2131230758;
  public static final int abc_shareactionprovider_share_with = 2131230762;
  public static final int abc_shareactionprovider_share_with_application = 2131230761;
}
