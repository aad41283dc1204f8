/*
 * Exercises GeneralModel and the model classes directly, without the GUI. The tests cover
 * duplicate people, free codes, unknown keys, a serialization round trip, builder and stock
 * checks, and pricing. JUnit Jupiter makes a new instance per test method by default, so each test
 * starts from its own fresh model. The helpers build complete people that differ only by SSN, and
 * vehicles on a brand model registered beforehand.
 */
package pellenia.core.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.exception.WrongQuantitiesException;
import pellenia.core.model.enums.ERole;

class GeneralModelTest {

	private final GeneralModel model = new GeneralModel();

	/**
	 * Sets every field the tests need except email and VAT; only the SSN varies, so callers can
	 * check SSN-based duplicates.
	 */
	private static BuilderPerson person(final String ssn) {
		return new BuilderPerson().setSurname("Rossi").setName("Luca").setAddress("Via Po 2").setCity("Modena")
				.setDistrict("MO").setTelephoneNumber("059123456").setSSN(ssn);
	}

	/**
	 * The brand model is registered before the vehicle is built on it, but the vehicle itself is
	 * not added; each caller decides whether to add it.
	 */
	private Vehicle vehicle(final Client owner) throws Exception {
		final BrandModel panda = new BrandModel(1, "Fiat", null, 1, "Panda");
		this.model.addBrandModel(panda);
		return new Vehicle.Builder().setChassisNumber("ZFA1").setLicensePlate("AB123CD").setOwner(owner)
				.setKilometers(10).setVehicleData(panda).build();
	}

	@Test
	void registriesRefuseAPersonAlreadyRegistered() throws Exception {
		// A fresh model must already hold someone with this SSN, since adding this mechanic to it
		// is expected to fail.
		final BuilderUser sameSsnAsAdmin = new BuilderUser(person("MMNFFC80A01A944X")).setUsername("altro")
				.setPassword("12345678".toCharArray()).setRole(ERole.MECHANIC).build();
		assertThrows(AlreadyExistException.class, () -> this.model.addEmployee(sameSsnAsAdmin));
		this.model.addVendor(person("RSSLCU80A01F257X"));
		// The same SSN in lower case is refused too, so the check ignores case; the size check
		// shows the refused add left one vendor.
		assertThrows(AlreadyExistException.class, () -> this.model.addVendor(person("rsslcu80a01f257x")));
		assertEquals(1, this.model.getVendors().size());
	}

	@Test
	void newCodesSkipTheCodesInUse() throws Exception {
		this.model.addClient(person("RSSLCU80A01F257X"));
		this.model.addClient(person("VRDGPP60A01A944Z"));
		// Codes "1" and "2" are in use; after removing "1", the next client gets "3", so the freed
		// "1" is not reused here.
		this.model.removeClient("1");
		assertEquals("3", this.model.addClient(person("BNCMRC80A01C573W")).getCode());
		// A builder with only the surname set is refused as incomplete.
		assertThrows(IncompleteFillingException.class, () -> this.model.addClient(new BuilderPerson().setSurname("Solo")));
	}

	@Test
	void unknownKeysAreReported() throws Exception {
		// Code "1" belongs to a client but no vendor, so removeVendor("1") still fails. The
		// vehicle was never added, only Fiat model 1 exists, and no spare parts or repairs are
		// loaded.
		final Vehicle vehicle = this.vehicle(this.model.addClient(person("RSSLCU80A01F257X")));
		assertThrows(NoSuchElementException.class, () -> this.model.removeEmployee("nessuno"));
		assertThrows(NoSuchElementException.class, () -> this.model.removeVendor("1"));
		assertThrows(NoSuchElementException.class, () -> this.model.removeVehicle(vehicle.getLicensePlate()));
		assertThrows(NoSuchElementException.class, () -> this.model.getModelsByBrandName("Lada"));
		assertThrows(NoSuchElementException.class, () -> this.model.getBrandModelDetail("Fiat", 2));
		assertThrows(NoSuchElementException.class, () -> this.model.getSparePart(101));
		assertThrows(NoSuchElementException.class, () -> this.model.getRepair(1));
	}

	@Test
	void serializedSessionKeepsVehiclesJoinedToTheirOwners() throws Exception {
		// The model is written and read back in memory, with no file involved.
		this.model.addVehicle(this.vehicle(this.model.addClient(person("RSSLCU80A01F257X"))));
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(this.model);
		}
		final GeneralModel loaded;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			loaded = (GeneralModel) in.readObject();
		}
		// The loaded vehicle's owner is the very loaded client "1", since one object stream keeps
		// shared references shared.
		assertSame(loaded.getClient("1"), loaded.getVehicleFromLicensePlate("AB123CD").getOwner());
		loaded.removeVehicle("AB123CD");
		// Removing the vehicle from the copy also drops its plate from the owner's list, while the
		// original model keeps its one vehicle.
		assertTrue(loaded.getClient("1").getMyLicensePlates().isEmpty());
		assertEquals(1, this.model.getVehicles().size());
	}

	@Test
	void buildersAndStockRefuseWrongData() throws Exception {
		// Only the plate is set, so build() is refused as incomplete.
		assertThrows(IncompleteFillingException.class, () -> new Vehicle.Builder().setLicensePlate("AB123CD").build());
		final BrandModel part = new BrandModel(11, "Bosch", null, 101, "Filtro olio");
		// With the last three arguments 1, 5, 4 and 9, 1, 8 the part is refused, while 1, 2, 3
		// builds one that is reported as to be ordered.
		assertThrows(WrongQuantitiesException.class, () -> new SparePart(part, 1.0, 1, 5, 4));
		assertThrows(WrongQuantitiesException.class, () -> new SparePart(part, 1.0, 9, 1, 8));
		final SparePart stock = new SparePart(part, 12.5, 1, 2, 3);
		assertEquals("Da ordinare", stock.getStockStatus());
		// setQuantity refuses -1 and 4, which is above the part's last argument 3, and each
		// refusal leaves the quantity at 1.
		assertThrows(WrongQuantitiesException.class, () -> stock.setQuantity(-1));
		assertThrows(WrongQuantitiesException.class, () -> stock.setQuantity(4));
		assertEquals(1, stock.getQuantity());
	}

	@Test
	void priceIsLabourPlusParts() throws Exception {
		final SparePart oil = new SparePart(new BrandModel(11, "Bosch", null, 101, "Filtro olio"), 12.5, 5, 1, 9);
		final SparePart air = new SparePart(new BrandModel(11, "Bosch", null, 102, "Filtro aria"), 18.0, 5, 1, 9);
		final Repair repair = new Repair(null);
		repair.addSparePart(oil);
		repair.addSparePart(air);
		repair.addSparePart(oil);
		assertSame(oil, repair.removeSparePart(101));
		// Oil is added twice and removed once, so oil and air remain: 1.5 h × 35.0 = 52.5 of
		// labour, plus 12.5 + 18.0 = 30.5 of parts, gives 83.0.
		assertEquals(1.5 * 35.0 + 30.5, new Price(1.5, repair.getCostPerHour(), repair.getSpareParts()).getPrice(), 1e-9);
	}

}
