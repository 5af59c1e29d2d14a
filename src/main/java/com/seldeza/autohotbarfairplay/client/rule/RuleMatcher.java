package com.seldeza.autohotbarfairplay.client.rule;

import com.seldeza.autohotbarfairplay.client.modmenu.UiTheme;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/** Finds the inventory stack that best meets a SPECIFIC or WEAPON rule. */
@Environment(EnvType.CLIENT)
public final class RuleMatcher {
	private RuleMatcher() {}

	/**
	 * Index 0–35 of the best stack for the rule, or -1. Empty stacks, {@code skip}ped slots and stacks whose
	 * signature is claimed never match; a tie goes to the lower index, so the hotbar first.
	 */
	public static int findBestSlot(ItemRule rule, List<class_1799> snapshot, boolean[] skip, Set<String> claimedIds) {
		int best = -1;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < Math.min(36, snapshot.size()); i++) {
			class_1799 stack = snapshot.get(i);
			if (stack.method_7960() || skip[i] || claimedIds.contains(WeaponEval.stackSignature(stack))) continue;
			if (rule.kind == ItemRule.Kind.SPECIFIC) {
				if (matchesSpecific(rule, stack)) return i;
			} else if (rule.kind == ItemRule.Kind.WEAPON) {
				double score = WeaponEval.score(stack, rule.weaponCategory, rule.weaponVariant);
				if (score > bestScore) {
					best = i;
					bestScore = score;
				}
			}
		}
		return best;
	}

	private static boolean matchesSpecific(ItemRule rule, class_1799 stack) {
		if (stack.method_7909() != UiTheme.parseItem(rule.itemId)) return false;
		if (rule.requiredEnchants != null) {
			for (Map.Entry<String, Integer> e : rule.requiredEnchants.entrySet()) {
				class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, class_2960.method_60654(e.getKey()));
				if (WeaponEval.enchLevel(stack, key) < e.getValue()) return false;
			}
		}
		return !rule.mustBeEnchanted || !stack.method_58657().method_57543();
	}
}
