/*
 * Builds a fixed table of characters: space, three ASCII punctuation marks, the digits, the basic
 * Latin letters, and many accented and ligature letters from Latin-1 Supplement, Latin Extended-A
 * and a few code points of Extended-B and Extended Additional. Each character is described by one
 * UnicodeCharacter record, and the single static method adds the records to a new
 * UnicodeCharacterSet in ascending code point order and returns it. Each record pairs the code
 * point with a plain ASCII spelling, a separate mark string, two flags, the opposite-case form and
 * a descriptive name. No state is kept between calls, so every call builds the whole table again.
 */
package at.symerio.seucc.unicode.charsets;

import at.symerio.seucc.unicode.UnicodeCharacter;
import at.symerio.seucc.unicode.UnicodeCharacterSet;

/**
 * Has no fields and only one static method, so callers use it without creating an instance, and
 * nothing has to be initialised before the method is called.
 */
public class CompleteCharacterSet
{
    /**
     * Each call builds a separate result, because the set and every record in it are created
     * inside this method. One caller changing the set it received does not affect what another
     * caller gets. The full list of add calls runs on every call, so a caller that needs the table
     * several times can keep the returned set rather than calling again.
     */
    public static UnicodeCharacterSet	getCompleteCharacterSet()
    {
        // The set holds what its constructor gives it, plus every record from the add calls below.
        // A character left out of this list is not in the returned set.
        UnicodeCharacterSet charSet = new UnicodeCharacterSet();

        // basic latin, range 0x20 to 0x7a

        charSet.add( new UnicodeCharacter( (char) 0x20, " ", "\u00a0", true, false,
                "\u00a0", "SPACE" ) );
        // Every entry passes seven arguments in the same order: the code point cast to char, an
        // ASCII spelling, a mark string, two booleans, the opposite-case form and an upper-case
        // name. Where a character has no mark or no case partner, as here, the third and sixth
        // arguments are the no-break space U+00A0 and not an empty string. The fourth argument is
        // true in every entry of this table.
        charSet.add( new UnicodeCharacter( (char) 0x27, "'", "\u00a0", true, false,
                "\u00a0", "APOSTROPHE" ) );
        // For the punctuation and digit entries, the ASCII spelling is the character itself.
        // Mapping one of these characters to its spelling therefore returns it unchanged.
        charSet.add( new UnicodeCharacter( (char) 0x2D, "-", "\u00a0", true, false,
                "\u00a0", "HYPHEN-MINUS" ) );
        // From the range 0x20 to 0x2F, only space, apostrophe, hyphen-minus and full stop are
        // added. The other ASCII punctuation marks are not in the set.
        charSet.add( new UnicodeCharacter( (char) 0x2E, ".", "\u00a0", true, false,
                "\u00a0", "FULL STOP" ) );

        // Digits are added one at a time, from 0x30 to 0x39. Like the punctuation entries, they
        // pass false as the fifth argument and U+00A0 as the case partner, because a digit has no
        // other case.
        charSet.add( new UnicodeCharacter( (char) 0x30, "0", "\u00a0", true, false,
                "\u00a0", "DIGIT ZERO" ) );
        charSet.add( new UnicodeCharacter( (char) 0x31, "1", "\u00a0", true, false,
                "\u00a0", "DIGIT ONE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x32, "2", "\u00a0", true, false,
                "\u00a0", "DIGIT TWO" ) );
        charSet.add( new UnicodeCharacter( (char) 0x33, "3", "\u00a0", true, false,
                "\u00a0", "DIGIT THREE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x34, "4", "\u00a0", true, false,
                "\u00a0", "DIGIT FOUR" ) );
        charSet.add( new UnicodeCharacter( (char) 0x35, "5", "\u00a0", true, false,
                "\u00a0", "DIGIT FIVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x36, "6", "\u00a0", true, false,
                "\u00a0", "DIGIT SIX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x37, "7", "\u00a0", true, false,
                "\u00a0", "DIGIT SEVEN" ) );
        charSet.add( new UnicodeCharacter( (char) 0x38, "8", "\u00a0", true, false,
                "\u00a0", "DIGIT EIGHT" ) );
        charSet.add( new UnicodeCharacter( (char) 0x39, "9", "\u00a0", true, false,
                "\u00a0", "DIGIT NINE" ) );

        // Capital letters pass true as the fifth argument and their small form as the sixth. For
        // example, 0x41 has the spelling "A", no mark (U+00A0) and the partner "a". The entry for
        // 0x61 further down names "A" back, so each pair points at each other.
        charSet.add( new UnicodeCharacter( (char) 0x41, "A", "\u00a0", true, true,
                "a", "LATIN CAPITAL LETTER A" ) );
        charSet.add( new UnicodeCharacter( (char) 0x42, "B", "\u00a0", true, true,
                "b", "LATIN CAPITAL LETTER B" ) );
        charSet.add( new UnicodeCharacter( (char) 0x43, "C", "\u00a0", true, true,
                "c", "LATIN CAPITAL LETTER C" ) );
        charSet.add( new UnicodeCharacter( (char) 0x44, "D", "\u00a0", true, true,
                "d", "LATIN CAPITAL LETTER D" ) );
        charSet.add( new UnicodeCharacter( (char) 0x45, "E", "\u00a0", true, true,
                "e", "LATIN CAPITAL LETTER E" ) );
        charSet.add( new UnicodeCharacter( (char) 0x46, "F", "\u00a0", true, true,
                "f", "LATIN CAPITAL LETTER F" ) );
        charSet.add( new UnicodeCharacter( (char) 0x47, "G", "\u00a0", true, true,
                "g", "LATIN CAPITAL LETTER G" ) );
        charSet.add( new UnicodeCharacter( (char) 0x48, "H", "\u00a0", true, true,
                "h", "LATIN CAPITAL LETTER H" ) );
        charSet.add( new UnicodeCharacter( (char) 0x49, "I", "\u00a0", true, true,
                "i", "LATIN CAPITAL LETTER I" ) );
        charSet.add( new UnicodeCharacter( (char) 0x4A, "J", "\u00a0", true, true,
                "j", "LATIN CAPITAL LETTER J" ) );
        charSet.add( new UnicodeCharacter( (char) 0x4B, "K", "\u00a0", true, true,
                "k", "LATIN CAPITAL LETTER K" ) );
        charSet.add( new UnicodeCharacter( (char) 0x4C, "L", "\u00a0", true, true,
                "l", "LATIN CAPITAL LETTER L" ) );
        charSet.add( new UnicodeCharacter( (char) 0x4D, "M", "\u00a0", true, true,
                "m", "LATIN CAPITAL LETTER M" ) );
        charSet.add( new UnicodeCharacter( (char) 0x4E, "N", "\u00a0", true, true,
                "n", "LATIN CAPITAL LETTER N" ) );
        // Plain O shares its spelling "O" with ten other entries below: 0xD2 to 0xD6, 0xD8, 0x14C,
        // 0x14E, 0x150 and 0x1FE. The spelling alone therefore cannot tell these code points
        // apart; the mark string or the code point has to be used.
        charSet.add( new UnicodeCharacter( (char) 0x4F, "O", "\u00a0", true, true,
                "o", "LATIN CAPITAL LETTER O" ) );
        charSet.add( new UnicodeCharacter( (char) 0x50, "P", "\u00a0", true, true,
                "p", "LATIN CAPITAL LETTER P" ) );
        charSet.add( new UnicodeCharacter( (char) 0x51, "Q", "\u00a0", true, true,
                "q", "LATIN CAPITAL LETTER Q" ) );
        charSet.add( new UnicodeCharacter( (char) 0x52, "R", "\u00a0", true, true,
                "r", "LATIN CAPITAL LETTER R" ) );
        charSet.add( new UnicodeCharacter( (char) 0x53, "S", "\u00a0", true, true,
                "s", "LATIN CAPITAL LETTER S" ) );
        charSet.add( new UnicodeCharacter( (char) 0x54, "T", "\u00a0", true, true,
                "t", "LATIN CAPITAL LETTER T" ) );
        charSet.add( new UnicodeCharacter( (char) 0x55, "U", "\u00a0", true, true,
                "u", "LATIN CAPITAL LETTER U" ) );
        charSet.add( new UnicodeCharacter( (char) 0x56, "V", "\u00a0", true, true,
                "v", "LATIN CAPITAL LETTER V" ) );
        charSet.add( new UnicodeCharacter( (char) 0x57, "W", "\u00a0", true, true,
                "w", "LATIN CAPITAL LETTER W" ) );
        charSet.add( new UnicodeCharacter( (char) 0x58, "X", "\u00a0", true, true,
                "x", "LATIN CAPITAL LETTER X" ) );
        charSet.add( new UnicodeCharacter( (char) 0x59, "Y", "\u00a0", true, true,
                "y", "LATIN CAPITAL LETTER Y" ) );
        // Z is the last capital in the basic range. Its spelling "Z" is reused by the accented Z
        // entries 0x179, 0x17B and 0x17D.
        charSet.add( new UnicodeCharacter( (char) 0x5A, "Z", "\u00a0", true, true,
                "z", "LATIN CAPITAL LETTER Z" ) );

        // The grave accent entry has an apostrophe as its spelling. So do 0x27 and 0xB4, so three
        // different code points share the spelling "'". Its mark and partner strings are an
        // ordinary space (0x20) instead of U+00A0.
        charSet.add( new UnicodeCharacter( (char) 0x60, "'", " ", true, true, " ",
                "MODIFIER LETTER GRAVE ACCENT" ) );

        // Small letters mirror the capitals: false as the fifth argument, and the capital form in
        // the partner slot. For example, 0x61 has the spelling "a" and the partner "A".
        charSet.add( new UnicodeCharacter( (char) 0x61, "a", "\u00a0", true, false,
                "A", "LATIN SMALL LETTER A" ) );
        charSet.add( new UnicodeCharacter( (char) 0x62, "b", "\u00a0", true, false,
                "B", "LATIN SMALL LETTER B" ) );
        charSet.add( new UnicodeCharacter( (char) 0x63, "c", "\u00a0", true, false,
                "C", "LATIN SMALL LETTER C" ) );
        charSet.add( new UnicodeCharacter( (char) 0x64, "d", "\u00a0", true, false,
                "D", "LATIN SMALL LETTER D" ) );
        charSet.add( new UnicodeCharacter( (char) 0x65, "e", "\u00a0", true, false,
                "E", "LATIN SMALL LETTER E" ) );
        charSet.add( new UnicodeCharacter( (char) 0x66, "f", "\u00a0", true, false,
                "F", "LATIN SMALL LETTER F" ) );
        charSet.add( new UnicodeCharacter( (char) 0x67, "g", "\u00a0", true, false,
                "G", "LATIN SMALL LETTER G" ) );
        charSet.add( new UnicodeCharacter( (char) 0x68, "h", "\u00a0", true, false,
                "H", "LATIN SMALL LETTER H" ) );
        // The small letters, like the capitals, have no mark and a spelling equal to the character
        // itself. They are the plain targets that the accented entries further down reduce to.
        charSet.add( new UnicodeCharacter( (char) 0x69, "i", "\u00a0", true, false,
                "I", "LATIN SMALL LETTER I" ) );
        charSet.add( new UnicodeCharacter( (char) 0x6A, "j", "\u00a0", true, false,
                "J", "LATIN SMALL LETTER J" ) );
        charSet.add( new UnicodeCharacter( (char) 0x6B, "k", "\u00a0", true, false,
                "K", "LATIN SMALL LETTER K" ) );
        charSet.add( new UnicodeCharacter( (char) 0x6C, "l", "\u00a0", true, false,
                "L", "LATIN SMALL LETTER L" ) );
        charSet.add( new UnicodeCharacter( (char) 0x6D, "m", "\u00a0", true, false,
                "M", "LATIN SMALL LETTER M" ) );
        charSet.add( new UnicodeCharacter( (char) 0x6E, "n", "\u00a0", true, false,
                "N", "LATIN SMALL LETTER N" ) );
        charSet.add( new UnicodeCharacter( (char) 0x6F, "o", "\u00a0", true, false,
                "O", "LATIN SMALL LETTER O" ) );
        charSet.add( new UnicodeCharacter( (char) 0x70, "p", "\u00a0", true, false,
                "P", "LATIN SMALL LETTER P" ) );
        charSet.add( new UnicodeCharacter( (char) 0x71, "q", "\u00a0", true, false,
                "Q", "LATIN SMALL LETTER Q" ) );
        charSet.add( new UnicodeCharacter( (char) 0x72, "r", "\u00a0", true, false,
                "R", "LATIN SMALL LETTER R" ) );
        charSet.add( new UnicodeCharacter( (char) 0x73, "s", "\u00a0", true, false,
                "S", "LATIN SMALL LETTER S" ) );
        charSet.add( new UnicodeCharacter( (char) 0x74, "t", "\u00a0", true, false,
                "T", "LATIN SMALL LETTER T" ) );
        charSet.add( new UnicodeCharacter( (char) 0x75, "u", "\u00a0", true, false,
                "U", "LATIN SMALL LETTER U" ) );
        charSet.add( new UnicodeCharacter( (char) 0x76, "v", "\u00a0", true, false,
                "V", "LATIN SMALL LETTER V" ) );
        charSet.add( new UnicodeCharacter( (char) 0x77, "w", "\u00a0", true, false,
                "W", "LATIN SMALL LETTER W" ) );
        charSet.add( new UnicodeCharacter( (char) 0x78, "x", "\u00a0", true, false,
                "X", "LATIN SMALL LETTER X" ) );
        charSet.add( new UnicodeCharacter( (char) 0x79, "y", "\u00a0", true, false,
                "Y", "LATIN SMALL LETTER Y" ) );
        // 0x7A is the last basic Latin entry. Code points 0x7B to 0xB3 are not added at all, and
        // this includes the braces, tilde, vertical bar and most Latin-1 symbols.
        charSet.add( new UnicodeCharacter( (char) 0x7A, "z", "\u00a0", true, false,
                "Z", "LATIN SMALL LETTER Z" ) );

        // latin-1 supplement, range 0xa0 bis 0xff

        charSet.add( new UnicodeCharacter( (char) 0xB4, "'", "\u00a0", true, false,
                " ", "MODIFIER LETTER ACUTE ACCENT" ) );

        // From here on, accented letters are split into a base spelling and a separate mark. 0xC0
        // has the spelling "A", the grave "`" as its mark and "à" as its small form. These entries
        // write marks and partners as literal non-ASCII characters. The file must therefore be
        // compiled with the encoding it was saved in (javac takes this as its -encoding option),
        // or the strings will be read as different characters.
        charSet.add( new UnicodeCharacter( (char) 0xC0, "A", "`", true, true, "à",
                "LATIN CAPITAL LETTER A WITH GRAVE" ) );
        // Acute accents are written with the spacing acute "´" in the mark slot. The same
        // character serves as the acute mark for the Latin Extended-A and Extended Additional
        // letters further down.
        charSet.add( new UnicodeCharacter( (char) 0xC1, "A", "´", true, true, "á",
                "LATIN CAPITAL LETTER A WITH ACUTE" ) );
        // Circumflex uses the spacing modifier "ˆ". This is not the ASCII caret, so a search for
        // "^" in the mark field finds none of these entries.
        charSet.add( new UnicodeCharacter( (char) 0xC2, "A", "ˆ", true, true, "â",
                "LATIN CAPITAL LETTER A WITH CIRCUMFLEX" ) );
        // Tilde is recorded as the ASCII "~". It is the only accent among the Latin-1 letters
        // whose mark is plain ASCII.
        charSet.add( new UnicodeCharacter( (char) 0xC3, "A", "~", true, true, "ã",
                "LATIN CAPITAL LETTER A WITH TILDE" ) );
        // Diaeresis uses the spacing "¨". The same mark string appears for E, I, O, U and Y with
        // diaeresis and for the W entries at 0x1E84 and 0x1E85.
        charSet.add( new UnicodeCharacter( (char) 0xC4, "A", "¨", true, true, "ä",
                "LATIN CAPITAL LETTER A WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0xC5, "A", "?", true, true, "å",
                "LATIN CAPITAL LETTER A WITH RING ABOVE" ) );
        // Ligatures spell out their letters: 0xC6 becomes "AE" with no mark. Spellings can
        // therefore be longer than one character, and code must not assume that the second
        // argument has length one.
        charSet.add( new UnicodeCharacter( (char) 0xC6, "AE", "\u00a0", true, true,
                "æ", "LATIN CAPITAL LETTER AE" ) );
        // The cedilla is stored as the spacing "¸". The Extended-A letters with cedilla (G, K, L,
        // N, R, S and T) reuse it.
        charSet.add( new UnicodeCharacter( (char) 0xC7, "C", "¸", true, true, "ç",
                "LATIN CAPITAL LETTER C WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0xC8, "E", "`", true, true, "è",
                "LATIN CAPITAL LETTER E WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xC9, "E", "´", true, true, "é",
                "LATIN CAPITAL LETTER E WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xCA, "E", "ˆ", true, true, "ê",
                "LATIN CAPITAL LETTER E WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xCB, "E", "¨", true, true, "ë",
                "LATIN CAPITAL LETTER E WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0xCC, "I", "`", true, true, "ì",
                "LATIN CAPITAL LETTER I WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xCD, "I", "´", true, true, "í",
                "LATIN CAPITAL LETTER I WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xCE, "I", "ˆ", true, true, "î",
                "LATIN CAPITAL LETTER I WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xCF, "I", "¨", true, true, "ï",
                "LATIN CAPITAL LETTER I WITH DIAERESIS" ) );
        // Capital eth is spelled "D" with no mark. By spelling alone it is therefore the same as
        // plain D (0x44), D with caron and D with stroke.
        charSet.add( new UnicodeCharacter( (char) 0xD0, "D", "\u00a0", true, true,
                "ð", "LATIN CAPITAL LETTER ETH" ) );
        charSet.add( new UnicodeCharacter( (char) 0xD1, "N", "~", true, true, "ñ",
                "LATIN CAPITAL LETTER N WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xD2, "O", "`", true, true, "ò",
                "LATIN CAPITAL LETTER O WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xD3, "O", "´", true, true, "ó",
                "LATIN CAPITAL LETTER O WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xD4, "O", "ˆ", true, true, "ô",
                "LATIN CAPITAL LETTER O WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xD5, "O", "~", true, true, "õ",
                "LATIN CAPITAL LETTER O WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xD6, "O", "¨", true, true, "ö",
                "LATIN CAPITAL LETTER O WITH DIAERESIS" ) );
        // Latin-1 has two mathematical signs here, and both use ASCII approximations: 0xD7 is
        // spelled "*" and 0xF7 is spelled "/". Neither has a case partner. Together with the acute
        // accent at 0xB4, they are the only non-letters in the Latin-1 part of the table.
        charSet.add( new UnicodeCharacter( (char) 0xD7, "*", "\u00a0", true, false,
                "\u00a0", "MULTIPLICATION SIGN" ) );
        // Stroke is recorded as a hyphen "-" in the mark slot. The same convention is used for D,
        // H, L and T with stroke in Extended-A, and as the first mark of O with stroke and acute
        // at 0x01FE.
        charSet.add( new UnicodeCharacter( (char) 0xD8, "O", "-", true, true, "ø",
                "LATIN CAPITAL LETTER O WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xD9, "U", "`", true, true, "ù",
                "LATIN CAPITAL LETTER U WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xDA, "U", "´", true, true, "ú",
                "LATIN CAPITAL LETTER U WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xDB, "U", "ˆ", true, true, "û",
                "LATIN CAPITAL LETTER U WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xDC, "U", "¨", true, true, "ü",
                "LATIN CAPITAL LETTER U WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0xDD, "Y", "´", true, true, "ý",
                "LATIN CAPITAL LETTER Y WITH ACUTE" ) );
        // Thorn is spelled with two letters in mixed case, "Th" here and "th" for the small form
        // at 0xFE. Upper-casing the spelling of the small form would therefore not give this
        // entry's spelling.
        charSet.add( new UnicodeCharacter( (char) 0xDE, "Th", "\u00a0", true, true,
                "þ", "LATIN CAPITAL LETTER THORN" ) );
        // Sharp s is spelled as a single "s", not "ss". Its fifth argument is false and its
        // partner slot is U+00A0, so reading the sixth argument gives no capital form for it.
        charSet.add( new UnicodeCharacter( (char) 0xDF, "s", "\u00a0", true, false,
                "\u00a0", "LATIN SMALL LETTER SHARP S" ) );

        // Small accented letters mirror the capitals above: false as the fifth argument, and the
        // capital in the partner slot. 0xE0 names "À" and 0xC0 names "à", so the two entries refer
        // to each other.
        charSet.add( new UnicodeCharacter( (char) 0xE0, "a", "`", true, false, "À",
                "LATIN SMALL LETTER A WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE1, "a", "´", true, false, "Á",
                "LATIN SMALL LETTER A WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE2, "a", "ˆ", true, false, "Â",
                "LATIN SMALL LETTER A WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE3, "a", "~", true, false, "Ã",
                "LATIN SMALL LETTER A WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE4, "a", "¨", true, false, "Ä",
                "LATIN SMALL LETTER A WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE5, "a", "?", true, false, "Å",
                "LATIN SMALL LETTER A WITH RING ABOVE" ) );
        // The small ligature is spelled "ae" in lower case. Its partner is "Æ", the capital at
        // 0xC6, whose spelling is "AE".
        charSet.add( new UnicodeCharacter( (char) 0xE6, "ae", "\u00a0", true, false,
                "Æ", "LATIN SMALL LETTER AE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE7, "c", "¸", true, false, "Ç",
                "LATIN SMALL LETTER C WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE8, "e", "`", true, false, "È",
                "LATIN SMALL LETTER E WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xE9, "e", "´", true, false, "É",
                "LATIN SMALL LETTER E WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xEA, "e", "ˆ", true, false, "Ê",
                "LATIN SMALL LETTER E WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xEB, "e", "¨", true, false, "Ë",
                "LATIN SMALL LETTER E WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0xEC, "i", "`", true, false, "Ì",
                "LATIN SMALL LETTER I WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xED, "i", "´", true, false, "Í",
                "LATIN SMALL LETTER I WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xEE, "i", "ˆ", true, false, "Î",
                "LATIN SMALL LETTER I WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xEF, "i", "¨", true, false, "Ï",
                "LATIN SMALL LETTER I WITH DIAERESIS" ) );
        // Small eth is spelled "d" with no mark, parallel to the capital at 0xD0.
        charSet.add( new UnicodeCharacter( (char) 0xF0, "d", "\u00a0", true, false,
                "Ð", "LATIN SMALL LETTER ETH" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF1, "n", "~", true, false, "Ñ",
                "LATIN SMALL LETTER N WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF2, "o", "`", true, false, "Ò",
                "LATIN SMALL LETTER O WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF3, "o", "´", true, false, "Ó",
                "LATIN SMALL LETTER O WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF4, "o", "ˆ", true, false, "Ô",
                "LATIN SMALL LETTER O WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF5, "o", "~", true, false, "Õ",
                "LATIN SMALL LETTER O WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF6, "o", "¨", true, false, "Ö",
                "LATIN SMALL LETTER O WITH DIAERESIS" ) );
        // The division sign, like the multiplication sign, is spelled with an ASCII character and
        // has U+00A0 as both its mark and its partner.
        charSet.add( new UnicodeCharacter( (char) 0xF7, "/", "\u00a0", true, false,
                "\u00a0", "DIVISION SIGN" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF8, "o", "-", true, false, "Ø",
                "LATIN SMALL LETTER O WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xF9, "u", "`", true, false, "Ù",
                "LATIN SMALL LETTER U WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xFA, "u", "´", true, false, "Ú",
                "LATIN SMALL LETTER U WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xFB, "u", "ˆ", true, false, "Û",
                "LATIN SMALL LETTER U WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0xFC, "u", "¨", true, false, "Ü",
                "LATIN SMALL LETTER U WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0xFD, "y", "´", true, false, "Ý",
                "LATIN SMALL LETTER Y WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0xFE, "th", "\u00a0", true, false,
                "Þ", "LATIN SMALL LETTER THORN" ) );
        // The capital form of ÿ lies outside Latin-1, so it is written as the escape U+0178. The
        // entry for 0x178 further down names "ÿ" back, which completes the pair across the two
        // ranges.
        charSet.add( new UnicodeCharacter( (char) 0xFF, "y", "¨", true, false,
                "\u0178", "LATIN SMALL LETTER Y WITH DIAERESIS" ) );

        // latin extended-A, range 0x100 bis 0x17f

        charSet.add( new UnicodeCharacter( (char) 0x100, "A", "\u00AF", true, true,
                "?", "LATIN CAPITAL LETTER A WITH MACRON" ) );
        // Macron is written as the escape U+00AF, not as a literal character. Unlike the literal
        // marks, it therefore reads the same whatever source encoding is used to compile the file.
        charSet.add( new UnicodeCharacter( (char) 0x101, "a", "\u00AF", true, false,
                "?", "LATIN SMALL LETTER A WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x102, "A", "?", true, true, "?",
                "LATIN CAPITAL LETTER A WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x103, "a", "?", true, false, "?",
                "LATIN SMALL LETTER A WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x104, "A", "?", true, true, "?",
                "LATIN CAPITAL LETTER A WITH OGONEK" ) );
        charSet.add( new UnicodeCharacter( (char) 0x105, "a", "?", true, false, "?",
                "LATIN SMALL LETTER A WITH OGONEK" ) );
        // Extended-A letters follow the Latin-1 pattern: the capital comes first with true as the
        // fifth argument, then the small letter with false. They reuse the same mark strings, such
        // as "´" for the acute.
        charSet.add( new UnicodeCharacter( (char) 0x106, "C", "´", true, true, "?",
                "LATIN CAPITAL LETTER C WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x107, "c", "´", true, false, "?",
                "LATIN SMALL LETTER C WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x108, "C", "ˆ", true, true, "?",
                "LATIN CAPITAL LETTER C WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x109, "c", "ˆ", true, false, "?",
                "LATIN SMALL LETTER C WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x10A, "C", "?", true, true, "?",
                "LATIN CAPITAL LETTER C WITH DOT ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x10B, "c", "?", true, false, "?",
                "LATIN SMALL LETTER C WITH DOT ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x10C, "C", "?", true, true, "?",
                "LATIN CAPITAL LETTER C WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x10D, "c", "?", true, false, "?",
                "LATIN SMALL LETTER C WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x10E, "D", "?", true, true, "?",
                "LATIN CAPITAL LETTER D WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x10F, "d", "?", true, false, "?",
                "LATIN SMALL LETTER D WITH CARON" ) );
        // D with stroke uses the "-" mark, like O with stroke. Its small form at 0x111 is spelled
        // "d", the same as small eth at 0xF0.
        charSet.add( new UnicodeCharacter( (char) 0x110, "D", "-", true, true, "?",
                "LATIN CAPITAL LETTER D WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x111, "d", "-", true, false, "?",
                "LATIN SMALL LETTER D WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x112, "E", "\u00AF", true, true,
                "?", "LATIN CAPITAL LETTER E WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x113, "e", "\u00AF", true, false,
                "?", "LATIN SMALL LETTER E WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x114, "E", "?", true, true, "?",
                "LATIN CAPITAL LETTER E WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x115, "e", "?", true, false, "?",
                "LATIN SMALL LETTER E WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x116, "E", "?", true, true, "?",
                "LATIN CAPITAL LETTER E WITH DOT ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x117, "e", "?", true, false, "?",
                "LATIN SMALL LETTER E WITH DOT ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x118, "E", "?", true, true, "?",
                "LATIN CAPITAL LETTER E WITH OGONEK" ) );
        charSet.add( new UnicodeCharacter( (char) 0x119, "e", "?", true, false, "?",
                "LATIN SMALL LETTER E WITH OGONEK" ) );
        charSet.add( new UnicodeCharacter( (char) 0x11A, "E", "?", true, true, "?",
                "LATIN CAPITAL LETTER E WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x11B, "e", "?", true, false, "?",
                "LATIN SMALL LETTER E WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x11C, "G", "ˆ", true, true, "?",
                "LATIN CAPITAL LETTER G WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x11D, "g", "ˆ", true, false, "?",
                "LATIN SMALL LETTER G WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x11E, "G", "?", true, true, "?",
                "LATIN CAPITAL LETTER G WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x11F, "g", "?", true, false, "?",
                "LATIN SMALL LETTER G WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x120, "G", "?", true, true, "?",
                "LATIN CAPITAL LETTER G WITH DOT ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x121, "g", "?", true, false, "?",
                "LATIN SMALL LETTER G WITH DOT ABOVE" ) );
        // G with cedilla uses the same "¸" mark as C with cedilla in Latin-1, so this mark string
        // is shared across the two blocks.
        charSet.add( new UnicodeCharacter( (char) 0x122, "G", "¸", true, true, "?",
                "LATIN CAPITAL LETTER G WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x123, "g", "¸", true, false, "?",
                "LATIN SMALL LETTER G WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x124, "H", "ˆ", true, true, "?",
                "LATIN CAPITAL LETTER H WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x125, "h", "ˆ", true, false, "?",
                "LATIN SMALL LETTER H WITH CIRCUMFLEX" ) );
        // H with stroke again marks the stroke as "-". The four stroke letters of Extended-A (D,
        // H, L and T) all use this convention.
        charSet.add( new UnicodeCharacter( (char) 0x126, "H", "-", true, true, "?",
                "LATIN CAPITAL LETTER H WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x127, "h", "-", true, false, "?",
                "LATIN SMALL LETTER H WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x128, "I", "~", true, true, "?",
                "LATIN CAPITAL LETTER I WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x129, "i", "~", true, false, "?",
                "LATIN SMALL LETTER I WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x12A, "I", "\u00AF", true, true,
                "?", "LATIN CAPITAL LETTER I WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x12B, "i", "\u00AF", true, false,
                "?", "LATIN SMALL LETTER I WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x12C, "I", "?", true, true, "?",
                "LATIN CAPITAL LETTER I WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x12D, "i", "?", true, false, "?",
                "LATIN SMALL LETTER I WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x12E, "I", "?", true, true, "?",
                "LATIN CAPITAL LETTER I WITH OGONEK" ) );
        charSet.add( new UnicodeCharacter( (char) 0x12F, "i", "?", true, false, "?",
                "LATIN SMALL LETTER I WITH OGONEK" ) );
        charSet.add( new UnicodeCharacter( (char) 0x130, "I", "?", true, true,
                "\u00a0", "LATIN CAPITAL LETTER I WITH DOT ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x131, "i", "\u00a0", true, false,
                "\u00a0", "LATIN SMALL LETTER DOTLESS I" ) );
        // The IJ ligature is spelled with two letters, "IJ" for the capital and "ij" for the small
        // form. Like the AE ligature, it has no mark.
        charSet.add( new UnicodeCharacter( (char) 0x132, "IJ", "\u00a0", true, true,
                "?", "LATIN CAPITAL LIGATURE IJ" ) );
        charSet.add( new UnicodeCharacter( (char) 0x133, "ij", "\u00a0", true, false,
                "?", "LATIN SMALL LIGATURE IJ" ) );
        charSet.add( new UnicodeCharacter( (char) 0x134, "J", "ˆ", true, true, "?",
                "LATIN CAPITAL LETTER J WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x135, "j", "ˆ", true, false, "?",
                "LATIN SMALL LETTER J WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x136, "K", "¸", true, true, "?",
                "LATIN CAPITAL LETTER K WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x137, "k", "¸", true, false, "?",
                "LATIN SMALL LETTER K WITH CEDILLA" ) );
        // Kra is spelled "k" with no mark and false as its fifth argument. It therefore shares its
        // spelling with 0x6B and with small k with cedilla at 0x137.
        charSet.add( new UnicodeCharacter( (char) 0x138, "k", "\u00a0", true, false,
                "?", "LATIN SMALL LETTER KRA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x139, "L", "´", true, true, "?",
                "LATIN CAPITAL LETTER L WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x13A, "l", "´", true, false, "?",
                "LATIN SMALL LETTER L WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x13B, "L", "¸", true, true, "?",
                "LATIN CAPITAL LETTER L WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x13C, "l", "¸", true, false, "?",
                "LATIN SMALL LETTER L WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x13D, "L", "?", true, true, "?",
                "LATIN CAPITAL LETTER L WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x13E, "l", "?", true, false, "?",
                "LATIN SMALL LETTER L WITH CARON" ) );
        // The middle dot "·" is stored as the mark of L with middle dot, so the spelling stays the
        // plain "L" or "l".
        charSet.add( new UnicodeCharacter( (char) 0x13F, "L", "·", true, true, "?",
                "LATIN CAPITAL LETTER L WITH MIDDLE DOT" ) );
        charSet.add( new UnicodeCharacter( (char) 0x140, "l", "·", true, false, "?",
                "LATIN SMALL LETTER L WITH MIDDLE DOT" ) );
        charSet.add( new UnicodeCharacter( (char) 0x141, "L", "-", true, true, "?",
                "LATIN CAPITAL LETTER L WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x142, "l", "-", true, false, "?",
                "LATIN SMALL LETTER L WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x143, "N", "´", true, true, "?",
                "LATIN CAPITAL LETTER N WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x144, "n", "´", true, false, "?",
                "LATIN SMALL LETTER N WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x145, "N", "¸", true, true, "?",
                "LATIN CAPITAL LETTER N WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x146, "n", "¸", true, false, "?",
                "LATIN SMALL LETTER N WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x147, "N", "?", true, true, "?",
                "LATIN CAPITAL LETTER N WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x148, "n", "?", true, false, "?",
                "LATIN SMALL LETTER N WITH CARON" ) );
        // For this letter the apostrophe is stored as the mark "'", not as part of the spelling.
        // The entry has no case partner (U+00A0) and passes false as its fifth argument.
        charSet.add( new UnicodeCharacter( (char) 0x149, "n", "'", true, false,
                "\u00a0", "LATIN SMALL LETTER N PRECEDED BY APOSTROPHE" ) );
        // Eng is spelled "N" or "n" with no mark. Its partners are written as escapes, U+014B here
        // and U+014A in the next entry, so the two entries point at each other.
        charSet.add( new UnicodeCharacter( (char) 0x14A, "N", "\u00a0", true, true,
                "\u014B", "LATIN CAPITAL LETTER ENG" ) );
        charSet.add( new UnicodeCharacter( (char) 0x14B, "n", "\u00a0", true, false,
                "\u014A", "LATIN SMALL LETTER ENG" ) );
        charSet.add( new UnicodeCharacter( (char) 0x14C, "O", "\u00AF", true, true,
                "?", "LATIN CAPITAL LETTER O WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x14D, "o", "\u00AF", true, false,
                "?", "LATIN SMALL LETTER O WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x14E, "O", "?", true, true, "?",
                "LATIN CAPITAL LETTER O WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x14F, "o", "?", true, false, "?",
                "LATIN SMALL LETTER O WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x150, "O", "?", true, true, "?",
                "LATIN CAPITAL LETTER O WITH DOUBLE ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x151, "o", "?", true, false, "?",
                "LATIN SMALL LETTER O WITH DOUBLE ACUTE" ) );
        // The OE ligature is spelled "OE" or "oe". Its partners are the escapes U+0153 and U+0152,
        // which link the capital and small entries in both directions.
        charSet.add( new UnicodeCharacter( (char) 0x152, "OE", "\u00a0", true, true,
                "\u0153", "LATIN CAPITAL LIGATURE OE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x153, "oe", "\u00a0", true, false,
                "\u0152", "LATIN SMALL LIGATURE OE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x154, "R", "´", true, true, "?",
                "LATIN CAPITAL LETTER R WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x155, "r", "´", true, false, "?",
                "LATIN SMALL LETTER R WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x156, "R", "¸", true, true, "?",
                "LATIN CAPITAL LETTER R WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x157, "r", "¸", true, false, "?",
                "LATIN SMALL LETTER R WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x158, "R", "?", true, true, "?",
                "LATIN CAPITAL LETTER R WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x159, "r", "?", true, false, "?",
                "LATIN SMALL LETTER R WITH CARON" ) );
        // S with acute starts a run of six S entries, whose spellings are all "S" or "s". With
        // 0x73, 0xDF and 0x17F, many code points therefore map to the spelling "s".
        charSet.add( new UnicodeCharacter( (char) 0x15A, "S", "´", true, true, "?",
                "LATIN CAPITAL LETTER S WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x15B, "s", "´", true, false, "?",
                "LATIN SMALL LETTER S WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x15C, "S", "ˆ", true, true, "?",
                "LATIN CAPITAL LETTER S WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x15D, "s", "ˆ", true, false, "?",
                "LATIN SMALL LETTER S WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x15E, "S", "¸", true, true, "?",
                "LATIN CAPITAL LETTER S WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x15F, "s", "¸", true, false, "?",
                "LATIN SMALL LETTER S WITH CEDILLA" ) );
        // S with caron links to its small form through the escape U+0161, and 0x161 links back
        // through U+0160.
        charSet.add( new UnicodeCharacter( (char) 0x160, "S", "?", true, true, "\u0161",
                "LATIN CAPITAL LETTER S WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x161, "s", "?", true, false, "\u0160",
                "LATIN SMALL LETTER S WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x162, "T", "¸", true, true, "?",
                "LATIN CAPITAL LETTER T WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x163, "t", "¸", true, false, "?",
                "LATIN SMALL LETTER T WITH CEDILLA" ) );
        charSet.add( new UnicodeCharacter( (char) 0x164, "T", "?", true, true, "?",
                "LATIN CAPITAL LETTER T WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x165, "t", "?", true, false, "?",
                "LATIN SMALL LETTER T WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x166, "T", "-", true, true, "?",
                "LATIN CAPITAL LETTER T WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x167, "t", "-", true, false, "?",
                "LATIN SMALL LETTER T WITH STROKE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x168, "U", "~", true, true, "?",
                "LATIN CAPITAL LETTER U WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x169, "u", "~", true, false, "?",
                "LATIN SMALL LETTER U WITH TILDE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x16A, "U", "\u00AF", true, true,
                "?", "LATIN CAPITAL LETTER U WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x16B, "u", "\u00AF", true, false,
                "?", "LATIN SMALL LETTER U WITH MACRON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x16C, "U", "?", true, true, "?",
                "LATIN CAPITAL LETTER U WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x16D, "u", "?", true, false, "?",
                "LATIN SMALL LETTER U WITH BREVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x16E, "U", "?", true, true, "?",
                "LATIN CAPITAL LETTER U WITH RING ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x16F, "u", "?", true, false, "?",
                "LATIN SMALL LETTER U WITH RING ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x170, "U", "?", true, true, "?",
                "LATIN CAPITAL LETTER U WITH DOUBLE ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x171, "u", "?", true, false, "?",
                "LATIN SMALL LETTER U WITH DOUBLE ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x172, "U", "?", true, true, "?",
                "LATIN CAPITAL LETTER U WITH OGONEK" ) );
        charSet.add( new UnicodeCharacter( (char) 0x173, "u", "?", true, false, "?",
                "LATIN SMALL LETTER U WITH OGONEK" ) );
        // W and Y with circumflex use the same "ˆ" mark as the Latin-1 vowels with circumflex.
        charSet.add( new UnicodeCharacter( (char) 0x174, "W", "ˆ", true, true, "?",
                "LATIN CAPITAL LETTER W WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x175, "w", "ˆ", true, false, "?",
                "LATIN SMALL LETTER W WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x176, "Y", "ˆ", true, true, "?",
                "LATIN CAPITAL LETTER Y WITH CIRCUMFLEX" ) );
        charSet.add( new UnicodeCharacter( (char) 0x177, "y", "ˆ", true, false, "?",
                "LATIN SMALL LETTER Y WITH CIRCUMFLEX" ) );
        // This entry completes the Ÿ/ÿ pair: its partner is the literal "ÿ", and the entry for
        // 0xFF names U+0178 back.
        charSet.add( new UnicodeCharacter( (char) 0x178, "Y", "¨", true, true, "ÿ",
                "LATIN CAPITAL LETTER Y WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0x179, "Z", "´", true, true, "?",
                "LATIN CAPITAL LETTER Z WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x17A, "z", "´", true, false, "?",
                "LATIN SMALL LETTER Z WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x17B, "Z", "?", true, true, "?",
                "LATIN CAPITAL LETTER Z WITH DOT ABOVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x17C, "z", "?", true, false, "?",
                "LATIN SMALL LETTER Z WITH DOT ABOVE" ) );
        // Z with caron links to its small form through the escape U+017E, and 0x17E links back
        // through U+017D.
        charSet.add( new UnicodeCharacter( (char) 0x17D, "Z", "?", true, true, "\u017e",
                "LATIN CAPITAL LETTER Z WITH CARON" ) );
        charSet.add( new UnicodeCharacter( (char) 0x17E, "z", "?", true, false, "\u017d",
                "LATIN SMALL LETTER Z WITH CARON" ) );
        // Long s is spelled "s" with no mark and no partner, and passes false as its fifth
        // argument. It is the last Extended-A entry; 0x180 onward comes from the following
        // sections.
        charSet.add( new UnicodeCharacter( (char) 0x17f, "s", "\u00a0", true, false,
                "\u00a0", "LATIN SMALL LETTER LONG S" ) );

        // Latin extended-b, range 0x0180 bis 0x024f

        charSet.add( new UnicodeCharacter( (char) 0x0192, "f", "?", true, false, "?",
                "LATIN SMALL LETTER F WITH HOOK" ) );

        // Only a few Extended-B code points are added: f with hook at 0x0192 and the range 0x01FA
        // to 0x01FF. The code points between them are not in the set.
        charSet.add( new UnicodeCharacter( (char) 0x01FA, "A", "? ´", true, true, "?",
                "LATIN CAPITAL LETTER A WITH RING ABOVE AND ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x01FB, "a", "? ´", true, false, "?",
                "LATIN SMALL LETTER A WITH RING ABOVE AND ACUTE" ) );
        // AE with acute combines two conventions from above: the two-letter spelling "AE" and a
        // single acute mark "´".
        charSet.add( new UnicodeCharacter( (char) 0x01FC, "AE", "´", true, true, "?",
                "LATIN CAPITAL LETTER AE WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x01FD, "ae", "´", true, false, "?",
                "LATIN SMALL LETTER AE WITH ACUTE" ) );
        // A mark string can hold two signs separated by a space. Here "- ´" means a stroke then an
        // acute, so splitting the mark field on the space gives the individual signs.
        charSet.add( new UnicodeCharacter( (char) 0x01FE, "O", "- ´", true, true, "?",
                "LATIN CAPITAL LETTER O WITH STROKE AND ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x01FF, "o", "- ´", true, false, "?",
                "LATIN SMALL LETTER O WITH STROKE AND ACUTE" ) );

        // Latin extended additional, range 1e00 bis 1eff

        charSet.add( new UnicodeCharacter( (char) 0x1E80, "W", "`", true, true, "?",
                "LATIN CAPITAL LETTER W WITH GRAVE" ) );
        // Latin Extended Additional contributes only W with grave, acute and diaeresis (0x1E80 to
        // 0x1E85) and Y with grave (0x1EF2 and 0x1EF3). They use the same marks as the Latin-1
        // vowels.
        charSet.add( new UnicodeCharacter( (char) 0x1E81, "w", "`", true, false, "?",
                "LATIN SMALL LETTER W WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x1E82, "W", "´", true, true, "?",
                "LATIN CAPITAL LETTER W WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x1E83, "w", "´", true, false, "?",
                "LATIN SMALL LETTER W WITH ACUTE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x1E84, "W", "¨", true, true, "?",
                "LATIN CAPITAL LETTER W WITH DIAERESIS" ) );
        charSet.add( new UnicodeCharacter( (char) 0x1E85, "w", "¨", true, false, "?",
                "LATIN SMALL LETTER W WITH DIAERESIS" ) );

        // These are the highest code points in the table. 0x1EF3 is 7923, well below 0xFFFF
        // (65535), so every (char) cast in this method keeps its value unchanged.
        charSet.add( new UnicodeCharacter( (char) 0x1EF2, "Y", "`", true, true, "?",
                "LATIN CAPITAL LETTER Y WITH GRAVE" ) );
        charSet.add( new UnicodeCharacter( (char) 0x1EF3, "y", "`", true, false, "?",
                "LATIN SMALL LETTER Y WITH GRAVE" ) );

        // Returns the filled set. This method keeps no reference to it after returning, so the
        // caller holds the set and any later changes made through it.
        return charSet;
    }
}
