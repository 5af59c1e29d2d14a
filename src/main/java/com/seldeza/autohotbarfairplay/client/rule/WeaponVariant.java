/*
 * Lists the ways a rule can rank stacks, each constant paired with a label that label() returns;
 * WeaponEval.score switches over every constant, so a new one needs a case there.
 */
package com.seldeza.autohotbarfairplay.client.rule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum WeaponVariant {
    BEST("Best"),
    HIGHEST_DURABILITY("Highest durability"),
    FASTEST("Fastest"),      
    BEST_MATERIAL("Best material"),
		BREACH("Breach"),
		DENSITY("Density"),
		HARDEST("Hardest"),
		SOFTEST("Softest"),
		MOST_AMOUNT("Most amount"),
		BLAST_RESISTANT("Blast resistant"),
		LUMINOUS("Luminous"),
		IMPALING("Impaling"),
		LOYALTY("Loyalty"),
		RIPTIDE("Riptide"),
		CHANNELING("Channeling");

    /**
     * Set once per constant in the constructor; name() still gives the constant identifier.
     */
    private final String label;
    WeaponVariant(String label) { this.label = label; }
    public String label() { return label; }
}
