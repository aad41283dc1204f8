/*
 * Checks that each form field predicate accepts or rejects sample texts, one map of text to
 * expected result per field.
 */
package pellenia.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/**
 * NewPersonPanel calls the builders' setters outside its try once every predicate passes, so each
 * predicate must refuse what the setter refuses.
 */
class FormPredicatesTest {

	/**
	 * Passes the text as the assertion message so a failure names the input; Map.of fixes no order
	 * and refuses duplicate keys, so each sample runs once in any order.
	 */
	private static void check(final Predicate<String> predicate, final Map<String, Boolean> cases) {
		cases.forEach((text, accepted) -> assertEquals(accepted, predicate.test(text), text));
	}

	@Test
	void predicatesFollowTheBuildersRules() {
		// Text made only of spaces counts as empty.
		check(FormNewPerson.Fields.SURNAME.getPredicate(), Map.of("Rossi", true, "", false, "  ", false));
		check(FormNewPerson.Fields.DISTRICT.getPredicate(), Map.of("BO", true, "bo", true, "B0", false, "BOL", false));
		check(FormNewPerson.Fields.TELEPHONE_NUMBER.getPredicate(), Map.of("0511234", true, "", false, "+39051", false));
		check(FormNewPerson.Fields.SSN.getPredicate(), Map.of("RSSLCU80A01F257X", true, "RSSLCU80Z01F257X", false));
		// Optional fields accept an empty text but still refuse a badly formed one.
		check(FormNewPerson.Fields.EMAIL.getPredicate(), Map.of("", true, "a@b.it", true, "a@b", false));
		check(FormNewPerson.Fields.VAT.getPredicate(), Map.of("", true, "01234567890", true, "0123", false));
		// Username and password are also refused when too long or too short.
		check(FormNewUser.Fields.USERNAME.getPredicate(), Map.of("marco", true, " ", false, "nomelunghissimo", false));
		check(FormNewUser.Fields.PASSWORD.getPredicate(), Map.of("segreta1", true, "corta", false));
	}

}
