package com.seldeza.autohotbarfairplay.client;

import com.seldeza.autohotbarfairplay.client.rule.ItemRule;
import com.seldeza.autohotbarfairplay.client.rule.RuleMatcher;
import com.seldeza.autohotbarfairplay.client.rule.WeaponEval;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

/**
 * Solves the rule-chains against an inventory snapshot, producing a {@link Plan} that says
 * which inventory slot should end up in each of the 9 hotbar slots.
 *
 * <p>First every SPECIFIC / WEAPON rule is checked for whether any candidate exists. Then the
 * CONDITIONAL rules are evaluated from those results until they settle (bounded iterations).
 * Finally the slots are filled in priority order, following conditional actions.
 *
 * <p>Recursion through rule references is depth-limited, so cycles or out-of-reach refs
 * simply evaluate to <code>false</code>.
 */
@Environment(EnvType.CLIENT)
public final class HotbarRearranger {
	private HotbarRearranger() {}

	/** A computed layout: {@code desired[hb]} is the inventory slot that should end up at hotbar slot {@code hb} (-1 = none). */
	@Environment(EnvType.CLIENT)
	public static final class Plan {
		/**
		 * Nine entries, each -1 or an index into the snapshot.
		 */
		public final int[] desired;
		public Plan(int[] desired) { this.desired = desired; }
	}

	/** Plans the arrangement. Returns a {@link Plan} even when nothing changes. */
	public static Plan plan(Config cfg, List<class_1799> snapshot) {
		// ── Phase 1: resolve rules → candidates ───────────────────────────
		int[] desired = new int[9];
		Arrays.fill(desired, -1);
		boolean[] slotFilled = new boolean[9];
		// Indexed by inventory slot, so matcher results must stay below 36.
		boolean[] used = new boolean[36];

		// matched[hb][ri] = "this specific rule resolved to an inventory candidate this pass".
		// Drives the conditional phase below.
		int maxRules = 0;
		for (int hb = 0; hb < 9; hb++) {
			// Relies on activeSlots() having nine non-null entries with non-null rules lists.
			// Width is at least 1, so matched[hb][0] always exists.
			maxRules = Math.max(maxRules, cfg.activeSlots().get(hb).rules.size());
		}
		boolean[][] matched = new boolean[9][Math.max(1, maxRules)];

		// Phase 1a: plain rules (SPECIFIC / WEAPON) — existence check only, no placement yet.
		// This gives us a per-rule matched truth table that conditionals can look at.
		boolean[] noSkip = new boolean[36];
		Set<String> noClaimed = new HashSet<>();
		for (int hb = 0; hb < 9; hb++) {
			Config.SlotConfig sc = cfg.activeSlots().get(hb);
			for (int ri = 0; ri < sc.rules.size() && ri < matched[hb].length; ri++) {
				ItemRule r = sc.rules.get(ri);
				if (r == null) continue;
				switch (r.kind) {
					case SPECIFIC, WEAPON ->
						matched[hb][ri] = RuleMatcher.findBestSlot(r, snapshot, noSkip, noClaimed) != -1;
					case EMPTY, CONDITIONAL -> { /* EMPTY = no resource; CONDITIONAL evaluated below */ }
				}
			}
		}

		// Phase 1b: evaluate conditionals up to a fixpoint. Each iteration may flip some
		// conditionals — keep going until stable, at most 16 iterations.
		for (int iter = 0; iter < 16; iter++) {
			boolean changed = false;
			for (int hb = 0; hb < 9; hb++) {
				Config.SlotConfig sc = cfg.activeSlots().get(hb);
				for (int ri = 0; ri < sc.rules.size() && ri < matched[hb].length; ri++) {
					ItemRule r = sc.rules.get(ri);
					if (r == null || r.kind != ItemRule.Kind.CONDITIONAL) continue;
					boolean newVal = evalCondMatched(cfg, matched, r, 0);
					if (newVal != matched[hb][ri]) {
						matched[hb][ri] = newVal;
						changed = true;
					}
				}
			}
			if (!changed) break;
		}

		// Phase 1c: placement. Walk in priority order. For SPECIFIC / WEAPON, do the real
		// matcher to pick the actual inventory slot. For CONDITIONAL, follow whichever branch's
		// action the (now settled) matched table indicates. Inner conditionals of L0 that direct
		// to L1+ resolve through the refs.
		Set<String> claimedIds = new HashSet<>();
		// Priority is the outer loop: every slot's rule 0 claims items before any slot's rule 1,
		// so one slot's first choice beats another slot's fallback.
		for (int prio = 0; prio < maxRules; prio++) {
			for (int hb = 0; hb < 9; hb++) {
				// Once a slot is filled its lower rules are skipped. EMPTY and STOP fill it
				// without an item, leaving desired at -1.
				if (slotFilled[hb]) continue;
				Config.SlotConfig sc = cfg.activeSlots().get(hb);
				if (prio >= sc.rules.size()) continue;
				ItemRule rule = sc.rules.get(prio);
				if (rule == null) continue;
				resolveRuleForSlot(cfg, snapshot, used, claimedIds, desired,
					slotFilled, matched, hb, prio, rule, 0);
			}
		}
		return new Plan(desired);
	}

	/** What a rule resolves to (used as a "result" for conditional evaluation). */
	private static boolean evalRuleMatched(Config cfg, boolean[][] matched, ItemRule r, int depth) {
		if (r == null || depth > 8) return false;
		return switch (r.kind) {
			case SPECIFIC, WEAPON -> {
				// Lookup is by identity, so a rule outside the active chains, or an equal copy of
				// one, resolves to false.
				int hb = findRulePos(cfg, r, 0);
				int ri = findRulePos(cfg, r, 1);
				yield hb >= 0 && ri >= 0 && ri < matched[hb].length && matched[hb][ri];
			}
			case EMPTY -> false;  // empty resolves to "no item"
			case CONDITIONAL -> evalCondMatched(cfg, matched, r, depth + 1);
		};
	}

	private static boolean evalCondMatched(Config cfg, boolean[][] matched, ItemRule r, int depth) {
		if (depth > 8) return false;
		boolean cond = condRuleMatched(matched, r.condSlot, r.condRule);
		ItemRule.Action act = cond ? r.thenAction : r.elseAction;
		int refSlot = cond ? r.thenSlot : r.elseSlot;
		int refRule = cond ? r.thenRule : r.elseRule;
		if (act == null) act = ItemRule.Action.PROCEED;
		return switch (act) {
			// PROCEED and STOP both count as "not matched" for whoever references this
			// conditional.
			case PROCEED, STOP -> false;
			case USE_RULE -> {
				if (refSlot < 0 || refSlot >= 9) yield false;
				Config.SlotConfig sc = cfg.activeSlots().get(refSlot);
				if (refRule < 0 || refRule >= sc.rules.size()) yield false;
				ItemRule target = sc.rules.get(refRule);
				if (target == null) yield false;
				yield switch (target.kind) {
					case SPECIFIC, WEAPON -> refRule < matched[refSlot].length && matched[refSlot][refRule];
					case EMPTY -> false;
					case CONDITIONAL -> evalCondMatched(cfg, matched, target, depth + 1);
				};
			}
		};
	}

	private static int findRulePos(Config cfg, ItemRule r, int dim) {
		for (int hb = 0; hb < 9; hb++) {
			Config.SlotConfig sc = cfg.activeSlots().get(hb);
			for (int ri = 0; ri < sc.rules.size(); ri++) {
				if (sc.rules.get(ri) == r) return dim == 0 ? hb : ri;
			}
		}
		return -1;
	}

	/**
	 * Resolves one (hb, prio) → rule, walking through conditional indirections. Sets
	 * {@code desired[hb]} and {@code slotFilled[hb]} on success, and updates {@code matched[hb][prio]}.
	 */
	private static void resolveRuleForSlot(Config cfg, List<class_1799> snapshot,
			boolean[] used, Set<String> claimedIds, int[] desired, boolean[] slotFilled,
			boolean[][] matched, int hb, int prio, ItemRule rule, int depth) {
		// A USE_RULE chain deeper than 4 leaves the slot unfilled at this priority; the next
		// priority is tried instead.
		if (depth > 4) return;
		switch (rule.kind) {
			case SPECIFIC, WEAPON -> {
				int found = RuleMatcher.findBestSlot(rule, snapshot, used, claimedIds);
				if (found != -1) {
					desired[hb] = found;
					used[found] = true;
					// used and claimedIds are both updated so later findBestSlot calls skip this
					// item. matched is only ever set true here and never cleared on a miss.
					claimedIds.add(WeaponEval.stackSignature(snapshot.get(found)));
					slotFilled[hb] = true;
					matched[hb][prio] = true;
				}
			}
			case EMPTY -> {
				slotFilled[hb] = true;
			}
			case CONDITIONAL -> {
				// Reads matched after phase 1b and after any placements made earlier in this pass.
				boolean cond = condRuleMatched(matched, rule.condSlot, rule.condRule);
				ItemRule.Action act = cond ? rule.thenAction : rule.elseAction;
				int refSlot = cond ? rule.thenSlot : rule.elseSlot;
				int refRule = cond ? rule.thenRule : rule.elseRule;
				applyAction(cfg, snapshot, used, claimedIds, desired, slotFilled, matched,
					hb, prio, act, refSlot, refRule, depth);
			}
		}
	}

	/**
	 * An out-of-range reference counts as not matched.
	 */
	private static boolean condRuleMatched(boolean[][] matched, int slot, int rule) {
		if (slot < 0 || slot >= matched.length) return false;
		if (rule < 0 || rule >= matched[slot].length) return false;
		return matched[slot][rule];
	}

	private static void applyAction(Config cfg, List<class_1799> snapshot,
			boolean[] used, Set<String> claimedIds, int[] desired, boolean[] slotFilled,
			boolean[][] matched, int hb, int prio, ItemRule.Action action, int refSlot, int refRule, int depth) {
		if (action == null) action = ItemRule.Action.PROCEED;
		switch (action) {
			case STOP -> slotFilled[hb] = true;
			case PROCEED -> {
				// fall through to next rule → handled by the outer loop
			}
			case USE_RULE -> {
				// A reference to a missing slot, rule or null rule behaves like PROCEED.
				if (refSlot < 0 || refSlot >= 9) return;
				Config.SlotConfig slot = cfg.activeSlots().get(refSlot);
				if (refRule < 0 || refRule >= slot.rules.size()) return;
				ItemRule target = slot.rules.get(refRule);
				if (target == null) return;
				// The target's item goes into hb, not refSlot, and matched is recorded at the
				// conditional's own position.
				resolveRuleForSlot(cfg, snapshot, used, claimedIds, desired, slotFilled,
					matched, hb, prio, target, depth + 1);
			}
		}
	}

}
