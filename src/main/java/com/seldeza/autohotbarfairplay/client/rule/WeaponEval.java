/*
 * Ranks item stacks for hotbar choices: matchesCategory gates a stack by weapon category, and
 * score turns a stack, category and variant into one number where higher wins and negative
 * infinity marks an unusable stack. Each variant routes to one helper: a damage-per-second
 * estimate, remaining durability, a mining-speed estimate, the material rank, an enchantment
 * level, a block property or the stack count. The damage and speed estimates derive from
 * materialRank, which reads the item id, and enchLevel supplies every enchantment level.
 * stackSignature builds a text key from the item id plus sorted enchantments.
 */
package com.seldeza.autohotbarfairplay.client.rule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;

@Environment(EnvType.CLIENT)
public final class WeaponEval {
		private static final class_5321<class_1887> LUNGE_KEY =
			class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "lunge"));

    private WeaponEval() {}

    /** True if the stack fits the category. */
    public static boolean matchesCategory(class_1799 stack, WeaponCategory cat) {
        // Empty stacks match no category, so score gives them negative infinity for every variant.
        if (stack.method_7960()) return false;
        return switch (cat) {
            // Tool categories are checked through item tags, bow, crossbow, mace and trident each
            // compare against one exact item, and BLOCK accepts any stack whose item is a block
            // item.
            case SWORD    -> stack.method_31573(class_3489.field_42611);
            case AXE      -> stack.method_31573(class_3489.field_42612);
            case PICKAXE  -> stack.method_31573(class_3489.field_42614);
            case SHOVEL   -> stack.method_31573(class_3489.field_42615);
            case HOE      -> stack.method_31573(class_3489.field_42613);
            case BOW      -> stack.method_31574(class_1802.field_8102);
            case CROSSBOW -> stack.method_31574(class_1802.field_8399);
            case MACE     -> stack.method_31574(class_1802.field_49814);
            case TRIDENT  -> stack.method_31574(class_1802.field_8547);
            case BLOCK    -> stack.method_7909() instanceof class_1747;
        };
    }

    /** Scalar score for a variant; higher is better. Uses -inf for "unusable". */
		public static double score(class_1799 stack, WeaponCategory cat, WeaponVariant variant) {
			// The category gate runs first, so the variant helpers below only ever see stacks that
			// fit the category.
			if (!matchesCategory(stack, cat)) return Double.NEGATIVE_INFINITY;

			return switch (variant) {
				case BEST -> dps(stack, cat);
				case HIGHEST_DURABILITY -> remainingDurability(stack);
				case FASTEST -> miningSpeed(stack, cat);
				case BEST_MATERIAL -> materialRank(stack);
				// Enchantment variants score the level of the key paired with them, so level 3
				// beats level 1 and a stack without it gets negative infinity.
				case BREACH -> requireEnch(stack, class_1893.field_50158);
				case DENSITY -> requireEnch(stack, class_1893.field_50157);
				case IMPALING -> requireEnch(stack, class_1893.field_9106);
				case LOYALTY -> requireEnch(stack, class_1893.field_9120);
				case RIPTIDE -> requireEnch(stack, class_1893.field_9104);
				case CHANNELING -> requireEnch(stack, class_1893.field_9117);
				case HARDEST -> blockHardness(stack);
				// Negating hardness makes the lowest hardness score highest: hardness 0.5 scores
				// -0.5 and beats hardness 3.0 at -3.0.
				case SOFTEST -> -blockHardness(stack);
				case MOST_AMOUNT -> stack.method_7947();
				case BLAST_RESISTANT -> blockBlastResistance(stack);
				case LUMINOUS -> blockLuminance(stack);
			};
		}

		private static double blockHardness(class_1799 stack) {
			// A stack whose item is not a block item scores negative infinity; a lookup that
			// throws falls back to 0.0.
			if (!(stack.method_7909() instanceof class_1747 bi)) return Double.NEGATIVE_INFINITY;
			class_2248 b = bi.method_7711();
			try { return b.method_36555(); } catch (Exception e) { return 0.0; }
		}

		private static double blockBlastResistance(class_1799 stack) {
			if (!(stack.method_7909() instanceof class_1747 bi)) return Double.NEGATIVE_INFINITY;
			class_2248 b = bi.method_7711();
			try { return b.method_9520(); } catch (Exception e) { return 0.0; }
		}

		private static double blockLuminance(class_1799 stack) {
			if (!(stack.method_7909() instanceof class_1747 bi)) return Double.NEGATIVE_INFINITY;
			class_2248 b = bi.method_7711();
			// Light level comes from the block's default state.
			try { return b.method_9564().method_26213(); } catch (Exception e) { return 0.0; }
		}

    // DPS model with vanilla speeds and common enchants.
    private static double dps(class_1799 stack, WeaponCategory cat) {
        double base = baseDamage(stack, cat);
        double sharpness = enchLevel(stack, class_1893.field_9118);
        // Sharpness adds 0.5 plus 0.5 per level, so level 3 gives 2.0 and level 0 adds nothing.
        double sharpBonus = sharpness > 0 ? 0.5 + 0.5 * sharpness : 0.0;

        return switch (cat) {
            case BOW -> {
                // Bows ignore baseDamage and sharpness; a power level of 2 adds 5 * (0.25*2 +
                // 0.25) = 3.75, for 8.75 in all.
                double arrow = 5.0;
                double power = enchLevel(stack, class_1893.field_9103);
                double powerBonus = power > 0 ? arrow * (0.25 * power + 0.25) : 0.0;
                yield arrow + powerBonus;
            }
            case CROSSBOW -> {
                double quickCharge = enchLevel(stack, class_1893.field_9098);
                double piercing    = enchLevel(stack, class_1893.field_9132);
                // Crossbows score a flat 9.0 plus 0.5 per quickCharge level and 0.25 per piercing
                // level, with no speed factor.
                double dmg = 9.0;
                yield dmg + 0.5 * quickCharge + 0.25 * piercing;
            }
            case MACE -> {
                double density = enchLevel(stack, class_1893.field_50157);
                double breach  = enchLevel(stack, class_1893.field_50158);
                // Mace and trident skip the attackSpeed multiplier, so they score base damage plus
                // flat enchantment bonuses.
                yield base + sharpBonus + 0.5 * density + 0.5 * breach;
            }
            case TRIDENT -> {
                double impaling = enchLevel(stack, class_1893.field_9106);
                yield base + sharpBonus + 0.625 * impaling;
            }
            // Other categories multiply damage by attack speed: a diamond sword without sharpness
            // gives (4+3) * 1.6 = 11.2.
            default -> (base + sharpBonus) * attackSpeed(stack, cat);
        };
    }

    private static double baseDamage(class_1799 stack, WeaponCategory cat) {
        int matBonus = switch (materialRank(stack)) {
            case 6 -> 4; // netherite
            case 5 -> 3; // diamond
            case 4 -> 2; // iron
            case 3 -> 1; // copper counts as stone-like
            case 2 -> 1; // stone
            case 1 -> 0; // gold
            case 0 -> 0; // wood
            default -> 0;
        };
        return switch (cat) {
            case SWORD   -> 4 + matBonus;
            // Axes get one extra point once matBonus is above zero, so an iron axe is 5+2+1 = 8
            // while wooden and golden axes stay at 5.
            case AXE     -> 5 + matBonus + (matBonus > 0 ? 1 : 0);
            case PICKAXE -> 1 + matBonus;
            case SHOVEL  -> 1.5 + matBonus;
            case HOE     -> 0 + matBonus;
            case BOW, CROSSBOW -> 0; // arrow/bolt handled separately
            case MACE    -> 6;
            case TRIDENT -> 8;
            case BLOCK   -> 0;
        };
    }

    private static double attackSpeed(class_1799 stack, WeaponCategory cat) {
        int rank = materialRank(stack);
        return switch (cat) {
            case SWORD   -> 1.6;
            // Rank 3 and up is copper or better; unknown rank -1 takes the slower 0.8.
            case AXE     -> rank >= 3 ? 1.0 : 0.8; // copper and better
            case PICKAXE -> 1.2;
            case SHOVEL  -> 1.0;
            case HOE     -> switch (rank) {
                case 6, 5 -> 4.0; // diamond and netherite
                case 4, 3 -> 3.0; // iron and copper
                case 2    -> 2.0; // stone
                default   -> 1.0; // wood, gold, unknown
            };
            case BOW, CROSSBOW -> 1.0;
            case MACE    -> 0.9;
            case TRIDENT -> 1.1;
            case BLOCK   -> 1.0;
        };
    }

    private static double miningSpeed(class_1799 stack, WeaponCategory cat) {
        // Gold, rank 1, maps to the highest base at 12.0, and unknown ranks fall back to 1.0.
        double base = switch (materialRank(stack)) {
            case 6 -> 9.0;  // netherite
            case 5 -> 8.0;
            case 4 -> 6.0;  // iron
            case 3 -> 5.0;  // copper counts as stone-like
            case 2 -> 4.0;  // stone
            case 1 -> 12.0; // gold
            case 0 -> 2.0;  // wood
            default -> 1.0;
        };
        int eff = enchLevel(stack, class_1893.field_9131);
        // The enchantment bonus is level squared plus one, so level 3 on iron gives 6.0 + 10 =
        // 16.0.
        double effBonus = eff > 0 ? (eff * eff + 1) : 0.0;
        return base + effBonus;
    }

    /** Material ordering: 0 wood, 1 gold, 2 stone, 3 copper, 4 iron, 5 diamond, 6 netherite. -1 unknown. */
    public static int materialRank(class_1799 stack) {
        // Rank comes only from the prefix of the id's path, tested from netherite down with the
        // first match winning; a missing id becomes an empty path and ranks -1.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String s = id == null ? "" : id.method_12832();
        if (s.startsWith("netherite_")) return 6;
        if (s.startsWith("diamond_"))   return 5;
        if (s.startsWith("iron_"))      return 4;
        if (s.startsWith("copper_"))    return 3;
        if (s.startsWith("stone_"))     return 2;
        if (s.startsWith("golden_"))    return 1;
        if (s.startsWith("wooden_"))    return 0;
        return -1;
    }

    /** Remaining durability points (max - damage). No durability -> 0. */
    private static double remainingDurability(class_1799 stack) {
        int max = stack.method_7936();
        // Items without maximum durability score 0.0 rather than negative infinity, so they stay
        // selectable.
        if (max <= 0) return 0.0;
        return max - stack.method_7919();
    }

			/** Signature of item + enchantments. */
			public static String stackSignature(class_1799 stack) {
				class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
				StringBuilder sb = new StringBuilder();
				// The key is the item id, a bar, then comma-joined "enchantmentId:level" entries;
				// an unresolved id prints as "?", and no enchantments leaves the bar last.
				sb.append(id == null ? "?" : id.toString());
				sb.append('|');
				class_9304 comp = stack.method_58657();
				if (comp != null && !comp.method_57543()) {
					List<String> parts = new ArrayList<>();
					for (class_6880<class_1887> e : comp.method_57534()) {
						class_2960 eid = e.method_40230().map(class_5321::method_29177).orElse(null);
						parts.add((eid == null ? "?" : eid.toString()) + ":" + comp.method_57536(e));
					}
					// Sorting makes the key independent of enchantment order, so equal item and
					// enchantments give equal strings.
					Collections.sort(parts);
					sb.append(String.join(",", parts));
				}
				return sb.toString();
			}

			/** Higher is better when present, -inf otherwise. */
			public static double requireEnch(class_1799 stack, class_5321<class_1887> key) {
				int lvl = enchLevel(stack, key);
				// A missing enchantment reads as level 0 here and becomes negative infinity, not
				// zero.
				return lvl > 0 ? lvl : Double.NEGATIVE_INFINITY;
			}

			/** Enchantment level for a given RegistryKey, 0 if missing. */
			public static int enchLevel(class_1799 stack, class_5321<class_1887> key) {
				class_9304 comp = stack.method_58657();
				// A null key, missing component or empty component all read as level 0.
				if (comp == null || comp.method_57543() || key == null) return 0;
				class_2960 wantId = key.method_29177();
				for (class_6880<class_1887> entry : comp.method_57534()) {
					class_2960 id = entry.method_40230().map(class_5321::method_29177).orElse(null);
					// Entries are compared by identifier, and the first match supplies the level.
					if (wantId.equals(id)) return comp.method_57536(entry);
				}
				return 0;
			}
		}
