/*
 * Seed data of the stand-in for the game's reward and statistics servers (GameServer): reward
 * levels and scenes, cash-out items, switches and attributions. The README lists the stand-ins.
 */
package standin;

public class SeedData {
    public static final String JSON = """
            {
              "reward_levels": [
                {"reward_level": 1, "stage": 0, "bonus": 0.25, "gold_coin": 0, "day_limit": 10, "points": 1},
                {"reward_level": 2, "stage": 0, "bonus": 0.05, "gold_coin": 0, "day_limit": 50, "points": 1},
                {"reward_level": 3, "stage": 1, "bonus": 0, "gold_coin": 100, "day_limit": 5, "points": 1},
                {"reward_level": 4, "stage": 2, "bonus": 0, "gold_coin": 200, "day_limit": 5, "points": 2},
                {"reward_level": 5, "stage": 3, "bonus": 0, "gold_coin": 500, "day_limit": 3, "points": 3},
                {"reward_level": 6, "stage": 0, "bonus": 0, "gold_coin": 0, "day_limit": 1000, "points": 0}
              ],
              "reward_scenes": [
                {"for_scene": "pass_level", "reward_level_list": [1, 2]},
                {"for_scene": "merge", "reward_level_list": [3, 4, 5]},
                {"for_scene": "cost_gold_coin", "reward_level_list": [6]}
              ],
              "coin_rate": 0.001,
              "cash_out_items": [
                {"id": 1, "win_bonus": 1.0, "fast_item": true, "available": true, "limit_stage": 0, "icon": ""},
                {"id": 2, "win_bonus": 0.3, "fast_item": true, "available": true, "limit_stage": 0, "icon": ""},
                {"id": 3, "win_bonus": 10, "fast_item": false, "available": true, "limit_stage": 2, "icon": ""},
                {"id": 4, "win_bonus": 5, "fast_item": false, "available": true, "limit_stage": 1, "icon": ""},
                {"id": 5, "win_bonus": 20, "fast_item": false, "available": true, "limit_stage": 3, "icon": ""},
                {"id": 6, "win_bonus": 50, "fast_item": false, "available": true, "limit_stage": 4, "icon": ""},
                {"id": 7, "win_bonus": 100, "fast_item": false, "available": false, "limit_stage": 5, "icon": ""}
              ],
              "switches": [
                {"function_module": "bonus_switch", "user_channel": "ALL", "action": "on", "country": "ALL"},
                {"function_module": "cash_out_limit", "user_channel": "ALL", "action": "9.99", "country": "ALL"}
              ],
              "ad_switches": {
                "inter_type_exit_cash_out": [
                  {"ad_entrance": "inter_type_exit_cash_out", "action": "off", "all_medium_activated": true,
                   "include_medium_activated": [], "exclude_medium_activated": []}
                ],
                "inter_type_fail_page": [
                  {"ad_entrance": "inter_type_fail_page", "action": "off", "all_medium_activated": false,
                   "include_medium_activated": ["FACEBOOK_ADS"], "exclude_medium_activated": []}
                ]
              },
              "attributions": {
                "ad-install-1": {"media_source": "facebook_ads", "ad_campaign": "winter_launch",
                                 "ad_campaign_id": "c-1", "ad_creative_id": "cr-1", "ad_set": "s-1"}
              }
            }
            """;
}
