/*
 * Command-line demonstration of the unicode library. For each name, taken from the arguments or
 * two defaults, it prints the eindeutschen and subsetun transformer results together with the
 * validators' verdict and invalid positions. It then converts the first name to 7-bit ASCII
 * entities and back.
 */
import at.symerio.seucc.unicode.eindeutschen.EindeutschenFactory;
import at.symerio.seucc.unicode.subsetun.SubsetUnFactory;
import at.symerio.seucc.unicode.util.ConverterUtil;
import at.symerio.seucc.unicode.zpv.IZeichensatzPruefer;
import at.symerio.seucc.unicode.zpv.IZeichensatzVerdichter;

import java.nio.charset.UnmappableCharacterException;
import java.util.Arrays;

/**
 * Beispiel: Namen mit diakritischen Zeichen durch die Factories verdichten und
 * einen String in Entities und zurueck konvertieren.
 */
public class UnicodeBeispiel {

	public static void main(String[] args) throws Exception {
		// Without arguments two built-in names are used, so namen[0] exists in both cases.
		String[] namen = args.length > 0 ? args : new String[] { "Zoë Dvořák-Łukasiewicz", "Müller, José" };

		for (String name : namen) {
			zeige("eindeutschen", name, EindeutschenFactory.getInstance().getValidator(),
					EindeutschenFactory.getInstance().getTransformer());
			zeige("subsetun    ", name, SubsetUnFactory.getInstance().getValidator(),
					SubsetUnFactory.getInstance().getTransformer());
		}

		String entities = ConverterUtil.convertUnicodeTo7BitAscii(namen[0]);
		System.out.println("7-bit-ascii : " + entities);
		System.out.println("Unicode     : " + ConverterUtil.convertEntityToUnicode(entities));
	}

	private static void zeige(String art, String name, IZeichensatzPruefer pruefer, IZeichensatzVerdichter verdichter) {
		String ergebnis;
		try {
			// When the transformer can't map a character, the exception's input length holds that
			// character's index, as ZeichensatzTest shows with 6 for the comma in "Müller, José".
			ergebnis = verdichter.verdichte(name);
		} catch (UnmappableCharacterException e) {
			ergebnis = "nicht verdichtbar an Position " + e.getInputLength();
		}
		// The validator runs on the original name even when transforming failed, so the invalid
		// positions are printed in that case too.
		System.out.println(art + ": " + name + " -> " + ergebnis + " (gueltig: " + pruefer.pruefe(name)
				+ ", fehlerhafte Positionen: " + Arrays.toString(pruefer.fehlerhaftePositionen(name)) + ")");
	}
}
