/*
 * Checks that DataInitialization.readData refuses a resource with missing fields with
 * IncompleteFillingException, and an absent resource with IOException.
 */
package pellenia.core.service;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import pellenia.core.exception.IncompleteFillingException;

class DataInitializationTest {

	@Test
	void dataFilesWithMissingFieldsOrMissingFilesAreRefused() {
		assertThrows(IncompleteFillingException.class, () -> DataInitialization.readData("/data/broken.txt", 5));
		assertThrows(IOException.class, () -> DataInitialization.readData("/data/assente.txt", 5));
	}

}
