/*
 * Lists the categories a WEAPON rule can target; each constant fixes, in order, the WeaponVariant
 * values its rule may pick from, which are read back through variants().
 */
package com.seldeza.autohotbarfairplay.client.rule;

import static com.seldeza.autohotbarfairplay.client.rule.WeaponVariant.*;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** What a WEAPON rule looks for; each offers the variants that mean something for it, the first being the default. */
@Environment(EnvType.CLIENT)
public enum WeaponCategory {
	SWORD(BEST, HIGHEST_DURABILITY, BEST_MATERIAL),
	AXE(BEST, FASTEST, HIGHEST_DURABILITY, BEST_MATERIAL),
	PICKAXE(FASTEST, BEST, HIGHEST_DURABILITY, BEST_MATERIAL),
	SHOVEL(FASTEST, BEST, HIGHEST_DURABILITY, BEST_MATERIAL),
	HOE(FASTEST, BEST, HIGHEST_DURABILITY, BEST_MATERIAL),
	BOW(BEST, HIGHEST_DURABILITY),
	CROSSBOW(BEST, HIGHEST_DURABILITY),
	MACE(BEST, BREACH, DENSITY, HIGHEST_DURABILITY),
	TRIDENT(BEST, IMPALING, LOYALTY, RIPTIDE, CHANNELING, HIGHEST_DURABILITY),
	BLOCK(MOST_AMOUNT, HARDEST, SOFTEST, BLAST_RESISTANT, LUMINOUS);

	private final List<WeaponVariant> variants;

	/**
	 * List.of makes an unmodifiable copy, so callers can't change a category's choices, and a null
	 * variant would fail while the enum initialises.
	 */
	WeaponCategory(WeaponVariant... variants) { this.variants = List.of(variants); }

	public List<WeaponVariant> variants() { return variants; }
}
