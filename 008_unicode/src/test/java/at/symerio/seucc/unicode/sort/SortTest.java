/*
 * Tests DynaComparator, which compares UnicodeCharacter objects by the named properties in turn
 * with switchable case and base-letter handling. It also tests
 * UnicodeCharacterBaseLetterComparator over characters taken from the complete character set.
 */
package at.symerio.seucc.unicode.sort;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.symerio.seucc.unicode.UnicodeCharacter;
import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.charsets.CompleteCharacterSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SortTest {

	/**
	 * Builds a character with a base-character string and an identifier, the two properties the
	 * comparator is given.
	 */
	private static UnicodeCharacter zeichen(char c, String baseChar, String identifier) {
		UnicodeCharacter zeichen = new UnicodeCharacter(c, baseChar);
		zeichen.setIdentifier(identifier);
		return zeichen;
	}

	private static String basen(List<UnicodeCharacter> liste) {
		return liste.stream().map(UnicodeCharacter::getBaseChar).collect(Collectors.joining(","));
	}

	@Test
	void dynaComparatorSortiertNachProperties() {
		List<UnicodeCharacter> liste = new ArrayList<>(Arrays.asList(zeichen('1', "Zoë", "1"),
				zeichen('2', "Müller", "a"), zeichen('3', "émile", "3"), zeichen('4', "Muller", "b"),
				zeichen('5', "Emil", "5")));
		DynaComparator comparator = new DynaComparator("baseChar", "identifier");

		// "émile" sorts last, after "Zoë", because without base-letter handling é compares above
		// every ASCII letter.
		liste.sort(comparator);
		assertEquals("Emil,Muller,Müller,Zoë,émile", basen(liste));

		comparator.setBaseLetter(true);
		// With base letters, "émile" moves next to "Emil". "Müller" and "Muller" then tie, and the
		// identifiers "a" before "b" decide their order.
		liste.sort(comparator);
		// gleiches Stammzeichen: die zweite Property entscheidet
		assertEquals("Emil,émile,Müller,Muller,Zoë", basen(liste));

		comparator.setIgnoreCase(false);
		comparator.setBaseLetter(false);
		// Case-sensitive comparison puts 'Z' before 'a', so the result is negative.
		assertEquals(-1, Integer.signum(comparator.compare(zeichen('a', "Zoë", ""), zeichen('b', "anna", ""))));
	}

	@Test
	void baseLetterComparatorGruppiertNachBasiszeichen() {
		UnicodeCharacterSet set = CompleteCharacterSet.getCompleteCharacterSet();
		List<UnicodeCharacter> liste = new ArrayList<>();
		for (char c : "bäBAáa".toCharArray()) {
			liste.add(set.get(c));
		}
		liste.sort(new UnicodeCharacterBaseLetterComparator());

		StringBuilder sortiert = new StringBuilder();
		liste.forEach(z -> sortiert.append(z.getUnicodeChar()));
		// Characters are grouped by base letter. Within a group the upper case comes first, then
		// the plain lower case, then the accented forms.
		assertEquals("Aaáä" + "Bb", sortiert.toString());
	}
}
