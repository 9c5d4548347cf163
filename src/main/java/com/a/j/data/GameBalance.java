/*
 * Holds fixed game-balance data as static tables, switch-based lookups, curve formulas and
 * reward-list builders, with no instance state. The static initializer at the bottom of the class
 * fills every array once, on first use of the class, so lookups see complete tables without any
 * setup call. Indexed lookups such as getUpgradeCost and getTierLevel pick a table by part number
 * and then index it by level. The switch-based methods keep their constants inline and fall back
 * to a default for unlisted keys. The curve methods apply Math.pow to a distance from a fixed
 * center and round some results through BigDecimal, and the reward methods build new RewardItem
 * lists on every call.
 */
package com.a.j.data;

import com.game.model.reward.RewardItem;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract and holding only static members, so callers use it through the class name;
 * nothing shown creates an instance.
 */
public abstract class GameBalance {
   private static final int[] armorBonuses;
   private static final int[] engineBonuses;
   private static final int[] wheelBonuses;
   private static final int[] turboBonuses;
   /**
    * Four per-level prices read by getUpgradePrice for levels 2 through 5, offset by two so that
    * level 2 reads index 0.
    */
   private static final int[] shortRangeDistances;
   /**
    * The public arrays from here on are final references only: any caller can still write their
    * elements, and every other reader sees that write, because the arrays are shared and never
    * copied when handed out.
    */
   public static final int[] ratingPoints;
   public static final int[] priceLevels;
   public static final int[] experienceCurve;
   public static final int[] bonusLevels;
   public static final int[] bonusCounts;
   public static final int[] promotionCosts;
   public static final int[] reloadTimes;
   public static final int[] cooldownTimes;
   public static final int[] trackIndexes;
   public static final int[] fuelCapacities;
   public static final double[] speedMultipliers;
   public static final int[] slotCounts;
   public static final int[] repairTimes;
   public static final int[] repairCosts;
   public static final double[] discountRates;
   /**
    * Eleven upgrade-cost tables, one per part number 0 to 10 in getUpgradeCost. The static
    * initializer fills each with ten entries, so the valid levels are 0 to 9.
    */
   private static final int[] armorUpgradeCosts;
   private static final int[] engineUpgradeCosts;
   private static final int[] wheelUpgradeCosts;
   private static final int[] turboUpgradeCosts;
   private static final int[] nitroUpgradeCosts;
   private static final int[] brakeUpgradeCosts;
   private static final int[] weaponUpgradeCosts;
   private static final int[] tireUpgradeCosts;
   private static final int[] suspensionUpgradeCosts;
   private static final int[] paintUpgradeCosts;
   private static final int[] ultimateUpgradeCosts;
   /**
    * Eleven tier tables, paired with the cost tables above by the same part numbers in
    * getTierLevel. Each holds eleven entries, one more than a cost table, so level 10 is valid
    * here but not in getUpgradeCost.
    */
   private static final int[] armorTiers;
   private static final int[] engineTiers;
   private static final int[] wheelTiers;
   private static final int[] turboTiers;
   private static final int[] nitroTiers;
   private static final int[] brakeTiers;
   private static final int[] weaponTiers;
   private static final int[] tireTiers;
   private static final int[] suspensionTiers;
   private static final int[] paintTiers;
   private static final int[] ultimateTiers;
   /**
    * Rank score tables of sixteen ascending thresholds each, handed out whole by getRankScores. A
    * and B hold equal values in separate arrays, so a write to one does not show in the other.
    */
   public static final int[] rankScoresA;
   public static final int[] rankScoresB;
   public static final int[] rankScoresC;
   /**
    * Sixteen display strings per skill, indexed by position and returned whole by getSkillTexts.
    */
   public static final String[] rocketSkillTexts;
   public static final String[] ramSkillTexts;
   public static final String[] lightningSkillTexts;

   /**
    * Builds a fresh three-item list on each call. The seven reward levels that use it in
    * getLevelRewards therefore each get their own list and items rather than sharing one.
    */
   private static List buildStarterRewards() {
      ArrayList list = new ArrayList();
      RewardItem diamonds = new RewardItem();
      RewardItem coins = new RewardItem();
      RewardItem rockets = new RewardItem();
      diamonds.setType(4);
      // The name string repeats the count after the asterisk but is not derived from setCount, so
      // changing an amount means editing both.
      diamonds.setName("钻石*30");
      diamonds.setCount(30);
      list.add(diamonds);
      coins.setType(3);
      coins.setName("金币*10000");
      coins.setCount(10000);
      list.add(coins);
      // Entries of type 9 are the only ones that set an item id. Across every builder here, each
      // item id keeps the same name prefix before the asterisk, so a new entry should keep that
      // pairing.
      rockets.setType(9);
      rockets.setItemId(0);
      rockets.setName("火箭弹*3");
      rockets.setCount(3);
      list.add(rockets);
      return list;
   }

   /**
    * Returns a new single-entry list on each call. getLevelRewards calls it twice, so levels 0 and
    * 2 hold distinct lists with equal contents.
    */
   private static List buildTutorialRewards() {
      ArrayList list = new ArrayList();
      RewardItem coins = new RewardItem();
      coins.setType(3);
      coins.setName("金币*30000");
      coins.setCount(30000);
      list.add(coins);
      return list;
   }

   /**
    * Returns a fixed cost for ids 0 to 4 and 10, and 0 for any other id, because the switch has no
    * default and cost starts at 0. For example, getBaseCost(10) is 19 and getBaseCost(5) is 0.
    */
   public static int getBaseCost(int id) {
      int cost = 0;
      switch(id) {
      case 0:
         cost = 320;
         break;
      case 1:
         cost = 70;
         break;
      case 2:
         cost = 582;
         break;
      case 3:
         cost = 60;
         break;
      case 4:
         cost = 588;
         break;
      case 10:
         cost = 19;
      }

      return cost;
   }

   /**
    * Returns 1 for exactly the ids that getBaseCost prices (0 to 4 and 10) and 0 for all others. A
    * case added to one method and not the other makes the two disagree.
    */
   public static int getEnabledFlag(int id) {
      int flag = 1;
      switch(id) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 10:
         break;
      default:
         flag = 0;
      }

      return flag;
   }

   /**
    * Ids 0, 1 and 3 give 12, ids 2, 4 and 10 give 16, and any other id gives 0, so a zero result
    * does not by itself show whether the id was listed.
    */
   public static int getCooldownBase(int id) {
      // A byte local is enough because every constant is below 128. A larger literal here would
      // not compile without a cast, and the value widens to int on return.
      byte cooldown;
      switch(id) {
      case 0:
      case 1:
      case 3:
         cooldown = 12;
         break;
      case 2:
         cooldown = 16;
         break;
      case 4:
         cooldown = 16;
         break;
      case 10:
         cooldown = 16;
         break;
      default:
         cooldown = 0;
      }

      return cooldown;
   }

   /**
    * Only the ten listed levels have their own value, falling from 124 at level 6 to 85 at level
    * 49. Every other level gets 50, including those between listed ones, with no interpolation:
    * level 7 returns 50 while levels 6 and 8 return 124 and 113.
    */
   public static int getFuelCapacity(int level) {
      // Another byte local, holding values up to 124; a new case above 127 would need a wider
      // type.
      byte capacity = 0;
      switch(level) {
      case 6:
         capacity = 124;
         break;
      case 8:
         capacity = 113;
         break;
      case 11:
         capacity = 108;
         break;
      case 15:
         capacity = 106;
         break;
      case 21:
         capacity = 99;
         break;
      case 27:
         capacity = 97;
         break;
      case 33:
         capacity = 95;
         break;
      case 39:
         capacity = 93;
         break;
      case 45:
         capacity = 86;
         break;
      case 49:
         capacity = 85;
         break;
      default:
         capacity = 50;
      }

      return capacity;
   }

   /**
    * Ranks 0 to 6 map to a falling multiplier, from 1.0 down to 0.32. Any other rank, negative or
    * above 6, leaves the initial 0.0 because there is no default case.
    */
   public static double getDamageMultiplier(int rank) {
      double multiplier = 0.0D;
      switch(rank) {
      case 0:
         multiplier = 1.0D;
         break;
      case 1:
         multiplier = 0.94D;
         break;
      case 2:
         multiplier = 0.82D;
         break;
      case 3:
         multiplier = 0.72D;
         break;
      case 4:
         multiplier = 0.6D;
         break;
      case 5:
         multiplier = 0.46D;
         break;
      case 6:
         multiplier = 0.32D;
      }

      return multiplier;
   }

   /**
    * Ignores its argument and returns 1 for every id.
    */
   public static int getMinLevel(int id) {
      return 1;
   }

   /**
    * Ignores its argument and returns 2 for every id.
    */
   public static int getMaxSlots(int id) {
      return 2;
   }

   /**
    * Id 1 gives 35 and every other id gives 20; the default branch reassigns the initial 20, so
    * the first assignment never decides the result.
    */
   public static int getStartingTier(int id) {
      byte tier = 20;
      switch(id) {
      case 1:
         tier = 35;
         break;
      default:
         tier = 20;
      }

      return tier;
   }

   /**
    * Chooses one of eleven cost tables by part, then indexes it by level with no range check.
    * Level must be 0 to 9, since each table has ten entries; otherwise the array access throws
    * ArrayIndexOutOfBoundsException. An unknown part reads no table and returns 1000000. Example:
    * getUpgradeCost(3, 4) reads turboUpgradeCosts[4], which is 50000.
    */
   public static int getUpgradeCost(int part, int level) {
      int cost;
      switch(part) {
      case 0:
         cost = armorUpgradeCosts[level];
         break;
      case 1:
         cost = engineUpgradeCosts[level];
         break;
      case 2:
         cost = wheelUpgradeCosts[level];
         break;
      case 3:
         cost = turboUpgradeCosts[level];
         break;
      case 4:
         cost = nitroUpgradeCosts[level];
         break;
      case 5:
         cost = brakeUpgradeCosts[level];
         break;
      case 6:
         cost = weaponUpgradeCosts[level];
         break;
      case 7:
         cost = tireUpgradeCosts[level];
         break;
      case 8:
         cost = suspensionUpgradeCosts[level];
         break;
      case 9:
         cost = paintUpgradeCosts[level];
         break;
      case 10:
         cost = ultimateUpgradeCosts[level];
         break;
      default:
         cost = 1000000;
      }

      return cost;
   }

   /**
    * Uses the same part numbering as getUpgradeCost, but these tables hold eleven entries, so
    * level may be 0 to 10. Any other level throws ArrayIndexOutOfBoundsException, and an unknown
    * part returns 1 without reading a table. Example: getTierLevel(6, 8) reads weaponTiers[8],
    * which is 10.
    */
   public static int getTierLevel(int part, int level) {
      int tier;
      switch(part) {
      case 0:
         tier = armorTiers[level];
         break;
      case 1:
         tier = engineTiers[level];
         break;
      case 2:
         tier = wheelTiers[level];
         break;
      case 3:
         tier = turboTiers[level];
         break;
      case 4:
         tier = nitroTiers[level];
         break;
      case 5:
         tier = brakeTiers[level];
         break;
      case 6:
         tier = weaponTiers[level];
         break;
      case 7:
         tier = tireTiers[level];
         break;
      case 8:
         tier = suspensionTiers[level];
         break;
      case 9:
         tier = paintTiers[level];
         break;
      case 10:
         tier = ultimateTiers[level];
         break;
      default:
         tier = 1;
      }

      return tier;
   }

   /**
    * Builds a new three-entry list on each call. It follows the same pattern as
    * buildStarterRewards but has a second type 9 entry, with item id 2, in place of the type 3
    * entry.
    */
   public static List buildRewardList() {
      ArrayList list = new ArrayList();
      RewardItem diamonds = new RewardItem();
      RewardItem rockets = new RewardItem();
      RewardItem dashes = new RewardItem();
      diamonds.setType(4);
      diamonds.setName("钻石*100");
      diamonds.setCount(100);
      list.add(diamonds);
      rockets.setType(9);
      rockets.setItemId(0);
      rockets.setName("火箭弹*2");
      rockets.setCount(2);
      list.add(rockets);
      dashes.setType(9);
      dashes.setItemId(2);
      dashes.setName("冲刺*2");
      dashes.setCount(2);
      list.add(dashes);
      return list;
   }

   /**
    * Returns fresh objects on each call: one entry each of types 4, 3 and 9, with the type 9 entry
    * using item id 1.
    */
   public static List buildBonusRewards() {
      ArrayList list = new ArrayList();
      RewardItem diamonds = new RewardItem();
      RewardItem coins = new RewardItem();
      RewardItem lightnings = new RewardItem();
      diamonds.setType(4);
      diamonds.setName("钻石*100");
      diamonds.setCount(100);
      list.add(diamonds);
      coins.setType(3);
      coins.setName("金币*30000");
      coins.setCount(30000);
      list.add(coins);
      lightnings.setType(9);
      lightnings.setItemId(1);
      lightnings.setName("闪电*2");
      lightnings.setCount(2);
      list.add(lightnings);
      return list;
   }

   /**
    * Raises the magnitude of the input to the power 0.3369, scales it by 0.7, then rounds to six
    * decimal places. Because the offset is 0, only the magnitude matters, so -8 and 8 give the
    * same value. Example: 1.0 gives 0.7 and 0.0 gives 0.0.
    */
   public static double calcSlowFactor(double value) {
      byte offset = 0;
      double factor = (0.0D + Math.pow(Math.abs(value - (double)offset), 0.3369D)) * 0.7D;
      // new BigDecimal(double) takes the exact binary value of factor. setScale(6, ROUND_HALF_UP)
      // rounds it half up to six places, and doubleValue returns the nearest double to that
      // rounded number.
      return (new BigDecimal(factor)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
   }

   /**
    * Grows with the distance from a center of 1000, raised to the power 0.5165, and starts at 120
    * when the input equals the center. Inputs equally far on either side give the same result.
    * Example: 1000 gives 120.0, and 0 gives 120 + 1000^0.5165, about 155.44. Unlike
    * calcRoundedDelay, it returns the unrounded value.
    */
   public static double calcBrakeDelay(double value) {
      short center = 1000;
      short base = 120;
      return (double)base + Math.pow(Math.abs(value - (double)center), 0.5165D);
   }

   /**
    * Starts at 0.08 at the center value 1000 and rises with the eighth root of the distance,
    * scaled by 0.01; the trailing multiply by 1.0 leaves the value unchanged. Example: 0 gives
    * 0.08 + 0.01 * 1000^0.125, about 0.08 + 0.023714, which rounds to 0.103714.
    */
   public static double calcTurnRate(double value) {
      short center = 1000;
      double rate = (0.08D + Math.pow(Math.abs(value - (double)center), 0.125D) * 0.01D) * 1.0D;
      return (new BigDecimal(rate)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
   }

   /**
    * Adds the attack to the difference, attack minus defense, raised to 1.35. The difference is
    * not clamped, so a defense above the attack gives a negative base, for which Math.pow with a
    * fractional exponent returns NaN. Example: attack 10 and defense 2 give 10 + 8^1.35, about
    * 26.56; equal values give exactly the attack.
    */
   public static double calcDamageFormula(int attack, int defense) {
      return (double)attack + Math.pow((double)(attack - defense), 1.35D);
   }

   /**
    * Covers three ranges. Level 1 is free, and levels 2 to 5 read shortRangeDistances (100, 150,
    * 200, 250). Every other level, including 0 and anything from 6 up, uses the curve (300 * level
    * * 0.074)^1.5 + 500, rounded half up to a whole number.
    */
   public static int getUpgradePrice(int level) {
      int price = 0;
      if(level == 1) {
         price = 0;
      } else if(level >= 2 && level <= 5) {
         price = shortRangeDistances[level - 2];
      } else {
         // Example: level 6 gives 300 * 6 * 0.074 = 133.2, and 133.2^1.5 is about 1537.3, so the
         // price is 2037; level 0 gives exactly 500. A negative level makes the base negative, so
         // pow returns NaN, and the BigDecimal constructor on the next line throws
         // NumberFormatException.
         double rawPrice = Math.pow(300.0D * level * 0.074D, 1.5D) + 500.0D;
         // The rounded value passes through double before the int cast. A double beyond the int
         // range would saturate at Integer.MAX_VALUE in that cast instead of wrapping around.
         price = (int)(new BigDecimal(rawPrice)).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
      }

      return price;
   }

   // Unknown level/rank combinations fall back to 51.
   public static int getPerkLevel(int level, int rank) {
      // Only fourteen levels have their own row, and only ranks 1 to 3 within a row. A level
      // between listed ones, such as 25, falls to the outer default rather than to a neighbouring
      // row. Example: getPerkLevel(24, 2) returns 24, and getPerkLevel(24, 4) returns 51. The byte
      // local holds every value, since none exceeds 51.
      byte perkLevel;
      switch(level) {
      case 3:
         switch(rank) {
         case 1:
            perkLevel = 10;
            break;
         case 2:
            perkLevel = 14;
            break;
         case 3:
            perkLevel = 17;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 9:
         switch(rank) {
         case 1:
            perkLevel = 13;
            break;
         case 2:
            perkLevel = 18;
            break;
         case 3:
            perkLevel = 22;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 13:
         switch(rank) {
         case 1:
            perkLevel = 14;
            break;
         case 2:
            perkLevel = 20;
            break;
         case 3:
            perkLevel = 24;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 18:
         switch(rank) {
         case 1:
            perkLevel = 16;
            break;
         case 2:
            perkLevel = 22;
            break;
         case 3:
            perkLevel = 26;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 24:
         switch(rank) {
         case 1:
            perkLevel = 18;
            break;
         case 2:
            perkLevel = 24;
            break;
         case 3:
            perkLevel = 29;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 30:
         switch(rank) {
         case 1:
            perkLevel = 20;
            break;
         case 2:
            perkLevel = 27;
            break;
         case 3:
            perkLevel = 32;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 36:
         switch(rank) {
         case 1:
            perkLevel = 22;
            break;
         case 2:
            perkLevel = 29;
            break;
         case 3:
            perkLevel = 35;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 42:
         switch(rank) {
         case 1:
            perkLevel = 23;
            break;
         case 2:
            perkLevel = 32;
            break;
         case 3:
            perkLevel = 37;
            break;
         default:
            perkLevel = 51;
         }
         break;
      // The row for level 48 holds the same three values as the row for level 64, so results here
      // do not rise steadily with level.
      case 48:
         switch(rank) {
         case 1:
            perkLevel = 31;
            break;
         case 2:
            perkLevel = 41;
            break;
         case 3:
            perkLevel = 48;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 57:
         switch(rank) {
         case 1:
            perkLevel = 28;
            break;
         case 2:
            perkLevel = 38;
            break;
         case 3:
            perkLevel = 44;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 64:
         switch(rank) {
         case 1:
            perkLevel = 31;
            break;
         case 2:
            perkLevel = 41;
            break;
         case 3:
            perkLevel = 48;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 71:
         switch(rank) {
         case 1:
            perkLevel = 31;
            break;
         case 2:
            perkLevel = 42;
            break;
         case 3:
            perkLevel = 49;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 81:
         switch(rank) {
         case 1:
            perkLevel = 32;
            break;
         case 2:
            perkLevel = 43;
            break;
         case 3:
            perkLevel = 50;
            break;
         default:
            perkLevel = 51;
         }
         break;
      case 89:
         switch(rank) {
         case 1:
            perkLevel = 32;
            break;
         case 2:
            perkLevel = 43;
            break;
         case 3:
            // For level 89, rank 3 returns 51, the same value as the fallback, so it gives the
            // same result as an unknown rank.
            perkLevel = 51;
            break;
         default:
            perkLevel = 51;
         }
         break;
      default:
         perkLevel = 51;
      }

      return perkLevel;
   }

   /**
    * Uses the same curve as calcBrakeDelay but rounds half up to a whole number and returns it as
    * a double. Example: an input of 0 gives about 155.44 before rounding and 155.0 after.
    */
   public static double calcRoundedDelay(double value) {
      short center = 1000;
      short base = 120;
      double delay = (double)base + Math.pow(Math.abs(value - (double)center), 0.5165D);
      return (new BigDecimal(delay)).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
   }

   /**
    * Builds a new map on each call, keyed by the integer levels 0 to 11; a lookup of any other
    * key, such as 12, gets null. The helper builders supply levels 0, 2 and 4 to 10 as separate
    * list objects, while levels 1, 3 and 11 are built inline.
    */
   public static Map getLevelRewards() {
      HashMap rewards = new HashMap();
      List level0 = buildTutorialRewards();
      ArrayList level1 = new ArrayList();
      RewardItem level1Rockets = new RewardItem();
      level1Rockets.setType(9);
      level1Rockets.setItemId(0);
      level1Rockets.setName("火箭弹*3");
      level1Rockets.setCount(3);
      level1.add(level1Rockets);
      List level2 = buildTutorialRewards();
      ArrayList level3 = new ArrayList();
      RewardItem level3Diamonds = new RewardItem();
      level3Diamonds.setType(4);
      level3Diamonds.setName("钻石*50");
      level3Diamonds.setCount(50);
      level3.add(level3Diamonds);
      List level4 = buildStarterRewards();
      List level5 = buildStarterRewards();
      List level6 = buildStarterRewards();
      List level7 = buildStarterRewards();
      List level8 = buildStarterRewards();
      List level9 = buildStarterRewards();
      List level10 = buildStarterRewards();
      ArrayList level11 = new ArrayList();
      RewardItem lightnings = new RewardItem();
      RewardItem dashes = new RewardItem();
      RewardItem rockets = new RewardItem();
      lightnings.setType(9);
      lightnings.setItemId(1);
      lightnings.setName("闪电*3");
      lightnings.setCount(3);
      level11.add(lightnings);
      dashes.setType(9);
      dashes.setItemId(2);
      dashes.setName("冲刺*3");
      dashes.setCount(3);
      level11.add(dashes);
      rockets.setType(9);
      rockets.setItemId(0);
      rockets.setName("火箭弹*3");
      rockets.setCount(3);
      level11.add(rockets);
      // Keys are boxed with Integer.valueOf, so lookups must use Integer or autoboxed int keys; a
      // Long key with the same number would not match.
      rewards.put(Integer.valueOf(0), level0);
      rewards.put(Integer.valueOf(1), level1);
      rewards.put(Integer.valueOf(2), level2);
      rewards.put(Integer.valueOf(3), level3);
      rewards.put(Integer.valueOf(4), level4);
      rewards.put(Integer.valueOf(5), level5);
      rewards.put(Integer.valueOf(6), level6);
      rewards.put(Integer.valueOf(7), level7);
      rewards.put(Integer.valueOf(8), level8);
      rewards.put(Integer.valueOf(9), level9);
      rewards.put(Integer.valueOf(10), level10);
      rewards.put(Integer.valueOf(11), level11);
      return rewards;
   }

   /**
    * Returns text only for stages 10, 20, 30, 40 and 50. Any other stage, including values between
    * them, returns null, so callers need a null check before using the result.
    */
   public static String getFirstWinReward(int stage) {
      String text = null;
      switch(stage) {
      case 10:
         text = "首次完成本赛事站可获得50钻石,1个冲刺";
         break;
      case 20:
         text = "首次完成本赛事站可获得15000金币,1个闪电";
         break;
      case 30:
         text = "首次完成本赛事站可获得25000金币,1个闪电";
         break;
      case 40:
         text = "首次完成本赛事站可获得35000金币,1个闪电";
         break;
      case 50:
         text = "首次完成本赛事站可获得50000金币,1个闪电";
      }

      return text;
   }

   static {
      // Runs once, when the class is initialized and before any static method here can run. It
      // assigns every static final array, filling each table in a local first and then storing it
      // in its field.
      int[] armorBonusValues = new int[4];
      armorBonusValues[0] = 71;
      armorBonusValues[1] = 148;
      armorBonusValues[2] = 235;
      armorBonusValues[3] = 446;
      armorBonuses = armorBonusValues;
      int[] engineBonusValues = new int[4];
      engineBonusValues[0] = 95;
      engineBonusValues[1] = 197;
      engineBonusValues[2] = 313;
      engineBonusValues[3] = 594;
      engineBonuses = engineBonusValues;
      int[] wheelBonusValues = new int[4];
      wheelBonusValues[0] = 21;
      wheelBonusValues[1] = 27;
      wheelBonusValues[2] = 30;
      wheelBonusValues[3] = 40;
      wheelBonuses = wheelBonusValues;
      int[] turboBonusValues = new int[4];
      turboBonusValues[0] = 28;
      turboBonusValues[1] = 35;
      turboBonusValues[2] = 40;
      turboBonusValues[3] = 53;
      turboBonuses = turboBonusValues;
      // Indexed by getUpgradePrice as level - 2, so index 0 serves level 2 and index 3 serves
      // level 5.
      int[] shortRangeValues = new int[4];
      shortRangeValues[0] = 100;
      shortRangeValues[1] = 150;
      shortRangeValues[2] = 200;
      shortRangeValues[3] = 250;
      shortRangeDistances = shortRangeValues;
      int[] ratingValues = new int[6];
      ratingValues[0] = 0;
      ratingValues[1] = 100;
      ratingValues[2] = 300;
      ratingValues[3] = 500;
      ratingValues[4] = 1000;
      ratingValues[5] = 2000;
      ratingPoints = ratingValues;
      int[] priceValues = new int[15];
      priceValues[0] = 0;
      priceValues[1] = 100;
      priceValues[2] = 125;
      priceValues[3] = 150;
      priceValues[4] = 175;
      priceValues[5] = 200;
      priceValues[6] = 500;
      priceValues[7] = 600;
      priceValues[8] = 700;
      priceValues[9] = 800;
      priceValues[10] = 1000;
      priceValues[11] = 1500;
      priceValues[12] = 2000;
      priceValues[13] = 3000;
      priceValues[14] = 5000;
      priceLevels = priceValues;
      // Twelve entries: the first four are 0, and the rest rise from 1582 at index 4 to 5320 at
      // index 11.
      int[] experienceValues = new int[12];
      experienceValues[0] = 0;
      experienceValues[1] = 0;
      experienceValues[2] = 0;
      experienceValues[3] = 0;
      experienceValues[4] = 1582;
      experienceValues[5] = 1974;
      experienceValues[6] = 2366;
      experienceValues[7] = 2758;
      experienceValues[8] = 3645;
      experienceValues[9] = 4533;
      experienceValues[10] = 4926;
      experienceValues[11] = 5320;
      experienceCurve = experienceValues;
      // bonusLevels and bonusCounts both have thirteen entries, so one index can address both.
      // bonusLevels stays 0 through index 9, and bonusCounts stays 0 through index 4.
      int[] bonusLevelValues = new int[13];
      bonusLevelValues[0] = 0;
      bonusLevelValues[1] = 0;
      bonusLevelValues[2] = 0;
      bonusLevelValues[3] = 0;
      bonusLevelValues[4] = 0;
      bonusLevelValues[5] = 0;
      bonusLevelValues[6] = 0;
      bonusLevelValues[7] = 0;
      bonusLevelValues[8] = 0;
      bonusLevelValues[9] = 0;
      bonusLevelValues[10] = 5;
      bonusLevelValues[11] = 10;
      bonusLevelValues[12] = 15;
      bonusLevels = bonusLevelValues;
      int[] bonusCountValues = new int[13];
      bonusCountValues[0] = 0;
      bonusCountValues[1] = 0;
      bonusCountValues[2] = 0;
      bonusCountValues[3] = 0;
      bonusCountValues[4] = 0;
      bonusCountValues[5] = 2;
      bonusCountValues[6] = 3;
      bonusCountValues[7] = 4;
      bonusCountValues[8] = 5;
      bonusCountValues[9] = 6;
      bonusCountValues[10] = 7;
      bonusCountValues[11] = 8;
      bonusCountValues[12] = 9;
      bonusCounts = bonusCountValues;
      // promotionCosts, reloadTimes and cooldownTimes each hold ten entries, and each falls as the
      // index rises: from 50000 to 20000, from 100 to 20, and from 200 to 40.
      int[] promotionValues = new int[10];
      promotionValues[0] = 50000;
      promotionValues[1] = 40000;
      promotionValues[2] = 30000;
      promotionValues[3] = 26000;
      promotionValues[4] = 25000;
      promotionValues[5] = 24000;
      promotionValues[6] = 23000;
      promotionValues[7] = 22000;
      promotionValues[8] = 21000;
      promotionValues[9] = 20000;
      promotionCosts = promotionValues;
      int[] reloadValues = new int[10];
      reloadValues[0] = 100;
      reloadValues[1] = 80;
      reloadValues[2] = 60;
      reloadValues[3] = 50;
      reloadValues[4] = 45;
      reloadValues[5] = 40;
      reloadValues[6] = 35;
      reloadValues[7] = 30;
      reloadValues[8] = 25;
      reloadValues[9] = 20;
      reloadTimes = reloadValues;
      int[] cooldownValues = new int[10];
      cooldownValues[0] = 200;
      cooldownValues[1] = 150;
      cooldownValues[2] = 125;
      cooldownValues[3] = 100;
      cooldownValues[4] = 90;
      cooldownValues[5] = 80;
      cooldownValues[6] = 70;
      cooldownValues[7] = 60;
      cooldownValues[8] = 50;
      cooldownValues[9] = 40;
      cooldownTimes = cooldownValues;
      // Each entry here is an id for which getEnabledFlag returns 1 and getBaseCost returns a
      // nonzero cost. The order 0, 2, 10, 4, 1 is not sorted, and id 3 does not appear.
      int[] trackValues = new int[5];
      trackValues[0] = 0;
      trackValues[1] = 2;
      trackValues[2] = 10;
      trackValues[3] = 4;
      trackValues[4] = 1;
      trackIndexes = trackValues;
      // fuelCapacities, speedMultipliers and slotCounts each hold four entries. This
      // fuelCapacities array is separate from the getFuelCapacity method, which uses its own
      // switch constants.
      int[] fuelValues = new int[4];
      fuelValues[0] = 2000;
      fuelValues[1] = 3000;
      fuelValues[2] = 4000;
      fuelValues[3] = 5000;
      fuelCapacities = fuelValues;
      double[] speedValues = new double[4];
      speedValues[0] = 1.0D;
      speedValues[1] = 1.25D;
      speedValues[2] = 1.5D;
      speedValues[3] = 1.75D;
      speedMultipliers = speedValues;
      int[] slotValues = new int[4];
      slotValues[0] = 5;
      slotValues[1] = 5;
      slotValues[2] = 10;
      slotValues[3] = 10;
      slotCounts = slotValues;
      // repairTimes, repairCosts and discountRates each hold eleven entries. Every repair time is
      // 10, and the discount falls by 0.01 per index, from 0.21 to 0.11.
      int[] repairTimeValues = new int[11];
      repairTimeValues[0] = 10;
      repairTimeValues[1] = 10;
      repairTimeValues[2] = 10;
      repairTimeValues[3] = 10;
      repairTimeValues[4] = 10;
      repairTimeValues[5] = 10;
      repairTimeValues[6] = 10;
      repairTimeValues[7] = 10;
      repairTimeValues[8] = 10;
      repairTimeValues[9] = 10;
      repairTimeValues[10] = 10;
      repairTimes = repairTimeValues;
      int[] repairCostValues = new int[11];
      repairCostValues[0] = 250;
      repairCostValues[1] = 420;
      repairCostValues[2] = 760;
      repairCostValues[3] = 1030;
      repairCostValues[4] = 1280;
      repairCostValues[5] = 1460;
      repairCostValues[6] = 1720;
      repairCostValues[7] = 1910;
      repairCostValues[8] = 2050;
      repairCostValues[9] = 2200;
      repairCostValues[10] = 2500;
      repairCosts = repairCostValues;
      double[] discountValues = new double[11];
      discountValues[0] = 0.21D;
      discountValues[1] = 0.2D;
      discountValues[2] = 0.19D;
      discountValues[3] = 0.18D;
      discountValues[4] = 0.17D;
      discountValues[5] = 0.16D;
      discountValues[6] = 0.15D;
      discountValues[7] = 0.14D;
      discountValues[8] = 0.13D;
      discountValues[9] = 0.12D;
      discountValues[10] = 0.11D;
      discountRates = discountValues;
      // Each cost table below has ten entries, matching the level range getUpgradeCost accepts.
      // All of them start at 1000 except the part 10 table.
      int[] armorCostValues = new int[10];
      armorCostValues[0] = 1000;
      armorCostValues[1] = 5000;
      armorCostValues[2] = 10000;
      armorCostValues[3] = 15000;
      armorCostValues[4] = 20000;
      armorCostValues[5] = 30000;
      armorCostValues[6] = 40000;
      armorCostValues[7] = 50000;
      armorCostValues[8] = 60000;
      armorCostValues[9] = 70000;
      armorUpgradeCosts = armorCostValues;
      int[] engineCostValues = new int[10];
      engineCostValues[0] = 1000;
      engineCostValues[1] = 2000;
      engineCostValues[2] = 10000;
      engineCostValues[3] = 20000;
      engineCostValues[4] = 30000;
      engineCostValues[5] = 40000;
      engineCostValues[6] = 60000;
      engineCostValues[7] = 80000;
      engineCostValues[8] = 100000;
      engineCostValues[9] = 120000;
      engineUpgradeCosts = engineCostValues;
      int[] wheelCostValues = new int[10];
      wheelCostValues[0] = 1000;
      wheelCostValues[1] = 2000;
      wheelCostValues[2] = 10000;
      wheelCostValues[3] = 20000;
      wheelCostValues[4] = 30000;
      wheelCostValues[5] = 40000;
      wheelCostValues[6] = 60000;
      wheelCostValues[7] = 80000;
      wheelCostValues[8] = 100000;
      wheelCostValues[9] = 120000;
      wheelUpgradeCosts = wheelCostValues;
      int[] turboCostValues = new int[10];
      turboCostValues[0] = 1000;
      turboCostValues[1] = 5000;
      turboCostValues[2] = 15000;
      turboCostValues[3] = 30000;
      turboCostValues[4] = 50000;
      turboCostValues[5] = 80000;
      turboCostValues[6] = 110000;
      turboCostValues[7] = 150000;
      turboCostValues[8] = 200000;
      turboCostValues[9] = 250000;
      turboUpgradeCosts = turboCostValues;
      int[] nitroCostValues = new int[10];
      nitroCostValues[0] = 1000;
      nitroCostValues[1] = 5000;
      nitroCostValues[2] = 20000;
      nitroCostValues[3] = 40000;
      nitroCostValues[4] = 60000;
      nitroCostValues[5] = 80000;
      nitroCostValues[6] = 130000;
      nitroCostValues[7] = 180000;
      nitroCostValues[8] = 230000;
      nitroCostValues[9] = 280000;
      nitroUpgradeCosts = nitroCostValues;
      int[] brakeCostValues = new int[10];
      brakeCostValues[0] = 1000;
      brakeCostValues[1] = 5000;
      brakeCostValues[2] = 20000;
      brakeCostValues[3] = 40000;
      brakeCostValues[4] = 60000;
      brakeCostValues[5] = 80000;
      brakeCostValues[6] = 130000;
      brakeCostValues[7] = 180000;
      brakeCostValues[8] = 230000;
      brakeCostValues[9] = 280000;
      brakeUpgradeCosts = brakeCostValues;
      int[] weaponCostValues = new int[10];
      weaponCostValues[0] = 1000;
      weaponCostValues[1] = 10000;
      weaponCostValues[2] = 30000;
      weaponCostValues[3] = 50000;
      weaponCostValues[4] = 70000;
      weaponCostValues[5] = 130000;
      weaponCostValues[6] = 190000;
      weaponCostValues[7] = 250000;
      weaponCostValues[8] = 320000;
      weaponCostValues[9] = 390000;
      weaponUpgradeCosts = weaponCostValues;
      int[] tireCostValues = new int[10];
      tireCostValues[0] = 1000;
      tireCostValues[1] = 10000;
      tireCostValues[2] = 50000;
      tireCostValues[3] = 90000;
      tireCostValues[4] = 130000;
      tireCostValues[5] = 170000;
      tireCostValues[6] = 230000;
      tireCostValues[7] = 290000;
      tireCostValues[8] = 350000;
      tireCostValues[9] = 420000;
      tireUpgradeCosts = tireCostValues;
      int[] suspensionCostValues = new int[10];
      suspensionCostValues[0] = 1000;
      suspensionCostValues[1] = 10000;
      suspensionCostValues[2] = 50000;
      suspensionCostValues[3] = 90000;
      suspensionCostValues[4] = 130000;
      suspensionCostValues[5] = 170000;
      suspensionCostValues[6] = 230000;
      suspensionCostValues[7] = 290000;
      suspensionCostValues[8] = 350000;
      suspensionCostValues[9] = 420000;
      suspensionUpgradeCosts = suspensionCostValues;
      int[] paintCostValues = new int[10];
      paintCostValues[0] = 1000;
      paintCostValues[1] = 20000;
      paintCostValues[2] = 60000;
      paintCostValues[3] = 100000;
      paintCostValues[4] = 150000;
      paintCostValues[5] = 220000;
      paintCostValues[6] = 290000;
      paintCostValues[7] = 360000;
      paintCostValues[8] = 500000;
      paintCostValues[9] = 660000;
      paintUpgradeCosts = paintCostValues;
      // From index 5 on, this table holds 1000000, the same amount getUpgradeCost returns for an
      // unknown part.
      int[] ultimateCostValues = new int[10];
      ultimateCostValues[0] = 50000;
      ultimateCostValues[1] = 100000;
      ultimateCostValues[2] = 300000;
      ultimateCostValues[3] = 500000;
      ultimateCostValues[4] = 800000;
      ultimateCostValues[5] = 1000000;
      ultimateCostValues[6] = 1000000;
      ultimateCostValues[7] = 1000000;
      ultimateCostValues[8] = 1000000;
      ultimateCostValues[9] = 1000000;
      ultimateUpgradeCosts = ultimateCostValues;
      // Each tier table below has eleven entries, and the values do not rise steadily: armor goes
      // 1, then 6, then back to 2, then 7 at index 10.
      int[] armorTierValues = new int[11];
      armorTierValues[0] = 1;
      armorTierValues[1] = 6;
      armorTierValues[2] = 6;
      armorTierValues[3] = 6;
      armorTierValues[4] = 6;
      armorTierValues[5] = 2;
      armorTierValues[6] = 2;
      armorTierValues[7] = 2;
      armorTierValues[8] = 2;
      armorTierValues[9] = 2;
      armorTierValues[10] = 7;
      armorTiers = armorTierValues;
      int[] engineTierValues = new int[11];
      engineTierValues[0] = 2;
      engineTierValues[1] = 2;
      engineTierValues[2] = 7;
      engineTierValues[3] = 7;
      engineTierValues[4] = 7;
      engineTierValues[5] = 7;
      engineTierValues[6] = 3;
      engineTierValues[7] = 3;
      engineTierValues[8] = 3;
      engineTierValues[9] = 3;
      engineTierValues[10] = 8;
      engineTiers = engineTierValues;
      int[] wheelTierValues = new int[11];
      wheelTierValues[0] = 2;
      wheelTierValues[1] = 2;
      wheelTierValues[2] = 7;
      wheelTierValues[3] = 7;
      wheelTierValues[4] = 7;
      wheelTierValues[5] = 7;
      wheelTierValues[6] = 3;
      wheelTierValues[7] = 3;
      wheelTierValues[8] = 3;
      wheelTierValues[9] = 3;
      wheelTierValues[10] = 8;
      wheelTiers = wheelTierValues;
      int[] turboTierValues = new int[11];
      turboTierValues[0] = 2;
      turboTierValues[1] = 7;
      turboTierValues[2] = 7;
      turboTierValues[3] = 7;
      turboTierValues[4] = 7;
      turboTierValues[5] = 3;
      turboTierValues[6] = 3;
      turboTierValues[7] = 3;
      turboTierValues[8] = 8;
      turboTierValues[9] = 8;
      turboTierValues[10] = 9;
      turboTiers = turboTierValues;
      int[] nitroTierValues = new int[11];
      nitroTierValues[0] = 3;
      nitroTierValues[1] = 3;
      nitroTierValues[2] = 8;
      nitroTierValues[3] = 8;
      nitroTierValues[4] = 8;
      nitroTierValues[5] = 8;
      nitroTierValues[6] = 9;
      nitroTierValues[7] = 9;
      nitroTierValues[8] = 9;
      nitroTierValues[9] = 9;
      nitroTierValues[10] = 4;
      nitroTiers = nitroTierValues;
      int[] brakeTierValues = new int[11];
      brakeTierValues[0] = 3;
      brakeTierValues[1] = 3;
      brakeTierValues[2] = 8;
      brakeTierValues[3] = 8;
      brakeTierValues[4] = 8;
      brakeTierValues[5] = 8;
      brakeTierValues[6] = 9;
      brakeTierValues[7] = 9;
      brakeTierValues[8] = 9;
      brakeTierValues[9] = 9;
      brakeTierValues[10] = 4;
      brakeTiers = brakeTierValues;
      int[] weaponTierValues = new int[11];
      weaponTierValues[0] = 3;
      weaponTierValues[1] = 8;
      weaponTierValues[2] = 8;
      weaponTierValues[3] = 8;
      weaponTierValues[4] = 8;
      weaponTierValues[5] = 9;
      weaponTierValues[6] = 9;
      weaponTierValues[7] = 9;
      weaponTierValues[8] = 10;
      weaponTierValues[9] = 10;
      weaponTierValues[10] = 11;
      weaponTiers = weaponTierValues;
      int[] tireTierValues = new int[11];
      tireTierValues[0] = 4;
      tireTierValues[1] = 4;
      tireTierValues[2] = 10;
      tireTierValues[3] = 10;
      tireTierValues[4] = 10;
      tireTierValues[5] = 10;
      tireTierValues[6] = 11;
      tireTierValues[7] = 11;
      tireTierValues[8] = 11;
      tireTierValues[9] = 11;
      tireTierValues[10] = 5;
      tireTiers = tireTierValues;
      int[] suspensionTierValues = new int[11];
      suspensionTierValues[0] = 4;
      suspensionTierValues[1] = 4;
      suspensionTierValues[2] = 10;
      suspensionTierValues[3] = 10;
      suspensionTierValues[4] = 10;
      suspensionTierValues[5] = 10;
      suspensionTierValues[6] = 11;
      suspensionTierValues[7] = 11;
      suspensionTierValues[8] = 11;
      suspensionTierValues[9] = 11;
      suspensionTierValues[10] = 5;
      suspensionTiers = suspensionTierValues;
      int[] paintTierValues = new int[11];
      paintTierValues[0] = 4;
      paintTierValues[1] = 10;
      paintTierValues[2] = 10;
      paintTierValues[3] = 10;
      paintTierValues[4] = 10;
      paintTierValues[5] = 11;
      paintTierValues[6] = 11;
      paintTierValues[7] = 11;
      paintTierValues[8] = 5;
      paintTierValues[9] = 5;
      paintTierValues[10] = 12;
      paintTiers = paintTierValues;
      int[] ultimateTierValues = new int[11];
      ultimateTierValues[0] = 5;
      ultimateTierValues[1] = 12;
      ultimateTierValues[2] = 12;
      ultimateTierValues[3] = 12;
      ultimateTierValues[4] = 12;
      ultimateTierValues[5] = 13;
      ultimateTierValues[6] = 13;
      ultimateTierValues[7] = 13;
      ultimateTierValues[8] = 13;
      ultimateTierValues[9] = 13;
      ultimateTierValues[10] = 14;
      ultimateTiers = ultimateTierValues;
      // Sixteen ascending thresholds, from 0 to 350000; getRankScores returns this array for mode
      // 0.
      int[] rankScoresAValues = new int[16];
      rankScoresAValues[0] = 0;
      rankScoresAValues[1] = 10000;
      rankScoresAValues[2] = 30000;
      rankScoresAValues[3] = 50000;
      rankScoresAValues[4] = 70000;
      rankScoresAValues[5] = 90000;
      rankScoresAValues[6] = 110000;
      rankScoresAValues[7] = 130000;
      rankScoresAValues[8] = 150000;
      rankScoresAValues[9] = 170000;
      rankScoresAValues[10] = 190000;
      rankScoresAValues[11] = 210000;
      rankScoresAValues[12] = 230000;
      rankScoresAValues[13] = 250000;
      rankScoresAValues[14] = 270000;
      rankScoresAValues[15] = 350000;
      rankScoresA = rankScoresAValues;
      // Same values as rankScoresA, stored in a separate array; getRankScores returns it for mode
      // 2.
      int[] rankScoresBValues = new int[16];
      rankScoresBValues[0] = 0;
      rankScoresBValues[1] = 10000;
      rankScoresBValues[2] = 30000;
      rankScoresBValues[3] = 50000;
      rankScoresBValues[4] = 70000;
      rankScoresBValues[5] = 90000;
      rankScoresBValues[6] = 110000;
      rankScoresBValues[7] = 130000;
      rankScoresBValues[8] = 150000;
      rankScoresBValues[9] = 170000;
      rankScoresBValues[10] = 190000;
      rankScoresBValues[11] = 210000;
      rankScoresBValues[12] = 230000;
      rankScoresBValues[13] = 250000;
      rankScoresBValues[14] = 270000;
      rankScoresBValues[15] = 350000;
      rankScoresB = rankScoresBValues;
      // getRankScores returns this table for mode 1. Its steps are larger than those of A and B,
      // and it ends at 900000.
      int[] rankScoresCValues = new int[16];
      rankScoresCValues[0] = 0;
      rankScoresCValues[1] = 20000;
      rankScoresCValues[2] = 50000;
      rankScoresCValues[3] = 80000;
      rankScoresCValues[4] = 130000;
      rankScoresCValues[5] = 180000;
      rankScoresCValues[6] = 230000;
      rankScoresCValues[7] = 280000;
      rankScoresCValues[8] = 330000;
      rankScoresCValues[9] = 380000;
      rankScoresCValues[10] = 430000;
      rankScoresCValues[11] = 480000;
      rankScoresCValues[12] = 530000;
      rankScoresCValues[13] = 580000;
      rankScoresCValues[14] = 630000;
      rankScoresCValues[15] = 900000;
      rankScoresC = rankScoresCValues;
      // Each skill text table has sixteen entries and is handed out by reference through
      // getSkillTexts.
      String[] rocketTexts = new String[16];
      rocketTexts[0] = "";
      rocketTexts[1] = "同时发射双联火箭弹";
      rocketTexts[2] = "增加火箭弹击停对手的时间";
      rocketTexts[3] = "增加火箭弹的飞行距离500米";
      rocketTexts[4] = "提高火箭弹的飞行速度25%";
      rocketTexts[5] = "优化飞行轨道，增强威力";
      rocketTexts[6] = "大幅增加火箭弹击停对手的时间";
      rocketTexts[7] = "提升火箭弹的飞行距离1公里";
      rocketTexts[8] = "提高火箭弹的飞行速度50%";
      rocketTexts[9] = "改进火药制造工艺，增强威力";
      rocketTexts[10] = "显著提升火箭弹击停对手的时间";
      rocketTexts[11] = "提高火箭弹的飞行速度70%";
      rocketTexts[12] = "同时发射三连火箭弹";
      rocketTexts[13] = "强化火箭弹推进引擎，增强威力";
      rocketTexts[14] = "极大提升火箭弹击停对手的时间";
      rocketTexts[15] = "使用火箭弹命中对手后，获得短暂加速";
      rocketSkillTexts = rocketTexts;
      String[] ramTexts = new String[16];
      ramTexts[0] = "";
      ramTexts[1] = "冲刺时间提升一秒";
      ramTexts[2] = "冲刺途中能够撞飞对手";
      ramTexts[3] = "冲刺速度提升10%";
      ramTexts[4] = "加速板持续时间提升";
      ramTexts[5] = "加速板速度提升10%";
      ramTexts[6] = "冲刺速度提升20%";
      ramTexts[7] = "冲刺撞飞的对手并使其速度大幅降低";
      ramTexts[8] = "使用冲刺将提高赛车的操控性，持续3秒";
      ramTexts[9] = "冲刺速度提升30%";
      ramTexts[10] = "加速板速度提升20%";
      ramTexts[11] = "踏上加速板将提高赛车的操控性，持续2秒";
      ramTexts[12] = "冲刺速度提升40%";
      ramTexts[13] = "加速板速度提升30%";
      ramTexts[14] = "冲刺中撞击的对手将被瘫痪1秒";
      ramTexts[15] = "在冲刺中每撞击一个对手，冲刺延长0.1秒";
      ramSkillTexts = ramTexts;
      String[] lightningTexts = new String[16];
      lightningTexts[0] = "";
      lightningTexts[1] = "增加闪电攻击范围500米";
      lightningTexts[2] = "闪电攻击的对手速度降低30%，持续2秒";
      lightningTexts[3] = "增加闪电攻击范围1000米";
      lightningTexts[4] = "使用闪电将提高赛车的稳定性，持续3秒";
      lightningTexts[5] = "闪电击停对手的时间增加0.3秒";
      lightningTexts[6] = "增加闪电攻击范围1500米";
      lightningTexts[7] = "闪电击停对手的时间增加0.5秒";
      lightningTexts[8] = "闪电攻击的对手速度降低50%，持续2秒";
      lightningTexts[9] = "使用闪电将大幅提高赛车的稳定性，持续3秒";
      lightningTexts[10] = "增加闪电攻击范围2000米";
      lightningTexts[11] = "闪电击停对手的时间增加0.8秒";
      lightningTexts[12] = "对距离较近的玩家连续攻击两次";
      lightningTexts[13] = "使用闪电将极大幅提高赛车的稳定性，持续3秒";
      lightningTexts[14] = "闪电击停对手的时间增加1秒";
      lightningTexts[15] = "被闪电攻击的对手陷入损毁状态，撞击将使其失控";
      lightningSkillTexts = lightningTexts;
   }

   /**
    * Returns the stored array itself, so a write through the result changes it for every caller.
    * Mode 1 maps to rankScoresC and mode 2 to rankScoresB, which is not declaration order, and any
    * other mode returns null.
    */
   public static int[] getRankScores(int mode) {
      int[] scores = null;
      switch(mode) {
      case 0:
         scores = rankScoresA;
         break;
      case 1:
         scores = rankScoresC;
         break;
      case 2:
         scores = rankScoresB;
      }

      return scores;
   }

   /**
    * Like getRankScores, it hands out the shared array and returns null for an unknown skill.
    * Skill 1 gives lightningSkillTexts and skill 2 gives ramSkillTexts, the reverse of their field
    * order.
    */
   public static String[] getSkillTexts(int skill) {
      String[] texts = null;
      switch(skill) {
      case 0:
         texts = rocketSkillTexts;
         break;
      case 1:
         texts = lightningSkillTexts;
         break;
      case 2:
         texts = ramSkillTexts;
      }

      return texts;
   }
}
