/*
 * Checks, under Robolectric, what DBSelectInfo's history tables hold after repeated inserts. A
 * repeated name is kept once. The KD history is cut to its ten newest entries and the city history
 * to its six newest. Hiding and unhiding a merchant, and the delete calls, change what the getters
 * return. Each test assumes the database starts empty.
 */
package com.galdatec.lifepass.util;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.galdatec.lifepass.model.CityListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBSelectInfoTest {

	/**
	 * JUnit builds a new test object for each test method, so each test gets its own instance; the
	 * exact sizes asserted below rely on no rows being left over from another test.
	 */
	private final DBSelectInfo db = new DBSelectInfo(RuntimeEnvironment.getApplication());

	@Test
	public void searchHistoryKeepsOneOfEachNameNewestFirst() {
		db.insertHistorySearch("面馆");
		db.insertHistorySearch("超市");
		db.insertHistorySearch("面馆");
		// The second 面馆 does not move to the top: the list reads 超市 then 面馆, so inserting a name
		// already present keeps the first row where it was rather than counting it as newer.
		assertEquals(Arrays.asList("超市", "面馆"), db.getHistorySearchList());
		db.insertHistorySearchOrder("a");
		db.insertHistorySearchOrder("a");
		db.insertHistorySearchHotel("h");
		db.insertHistorySearchHotel("h");
		// The order and hotel histories likewise collapse a repeated name to a single entry.
		assertEquals(Arrays.asList("a"), db.getHistorySearchOrder());
		assertEquals(Arrays.asList("h"), db.getHistorySearchListHotel());
	}

	@Test
	public void kdHistoryKeepsTheTenNewest() {
		for (int i = 1; i <= 12; i++) {
			db.insertHistorySearchForKD("k" + i);
		}
		List<String> kd = db.getHistorySearchListForKD();
		assertEquals(10, kd.size());
		assertEquals("k12", kd.get(0));
		// Of k1 to k12, the two oldest (k1 and k2) are dropped, so index 0 holds k12 and index 9
		// holds k3.
		assertEquals("k3", kd.get(9));
	}

	@Test
	public void citiesKeepTheSixNewestInBothForms() {
		for (int i = 1; i <= 6; i++) {
			db.insertHistorySearchForCity("city" + i, "id" + i);
		}
		db.insertHistorySearchForCity("city6", "id6");
		// The four-argument form stores a city together with a district, read back through
		// area_name_s and area_id_s, in the same list as the plain cities.
		db.insertHistorySearchForCity("city", "1", "district", "11");
		db.insertHistorySearchForCity("city", "1", "district", "11");
		List<CityListModel> cities = db.getHistorySearchListForCity();
		// Trace: city1 to city6 fill six rows and the repeated city6 adds nothing. The district
		// entry makes seven, so city1 is dropped, and its repeat adds nothing. That leaves
		// district, city6, city5, city4, city3, city2.
		assertEquals(6, cities.size());
		assertEquals("district", cities.get(0).area_name_s);
		assertEquals("11", cities.get(0).area_id_s);
		assertEquals("city6", cities.get(1).area_name);
		assertEquals("city2", cities.get(5).area_name);
	}

	@Test
	public void hideUnhideAndDeletes() {
		db.insertOrDeleteHideMerchants("7", true);
		// selectHideMerchants gives a count, 1 once "7" is hidden and 0 after it is unhidden,
		// while getStoreId lists the hidden ids.
		assertEquals(1, db.selectHideMerchants("7"));
		assertEquals(Arrays.asList("7"), db.getStoreId());
		db.insertOrDeleteHideMerchants("7", false);
		assertEquals(0, db.selectHideMerchants("7"));

		db.insertHistorySearch("x");
		db.insertHistorySearchForKD("x");
		db.insertHistorySearchHotel("x");
		db.insertHistorySearchOrder("x");
		db.deleteHistorySearch();
		db.deleteHistorySearchKD();
		db.deleteHistorySearchHotel();
		db.deleteHistorySearchOrders();
		// delContact is called too, but nothing checks its effect; the sum below only shows that
		// all four search histories are empty.
		db.delContact();
		assertEquals(0, db.getHistorySearchList().size() + db.getHistorySearchListForKD().size()
				+ db.getHistorySearchListHotel().size() + db.getHistorySearchOrder().size());
	}
}
