/*
 * JUnit tests against in-memory H2 databases. A shared database is seeded once with two Author and
 * two Book rows. Raw QuerySql calls then check label and qualified-name keys, entity mapping, join
 * splitting and error wrapping. A second database runs GeneralService operations in one ordered
 * flow, where each assertion depends on the rows the earlier steps left.
 */
package online.pritalia.cdm;

import static online.pritalia.cdm.api.condition.Condition.Conditions.*;
import static org.junit.Assert.*;

import java.util.*;

import org.junit.*;

import online.pritalia.cdm.api.Bootstrap;
import online.pritalia.cdm.api.basic.DataField;
import online.pritalia.cdm.api.condition.Condition;
import online.pritalia.cdm.basic.CDMConnectionException;
import online.pritalia.cdm.springSupport.*;

public class CdmTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between the separate connections that
	 * each query opens.
	 */
	private static final Bootstrap db = new Bootstrap("jdbc:h2:mem:api;DB_CLOSE_DELAY=-1", "sa", "");

	static class Book {
		private Integer id;
		private String title;
		private Integer authorId;
	}

	static class Author {
		private Integer id;
	}

	private static Book book(Integer id, String title, Integer authorId) {
		Book book = new Book();
		book.id = id;
		book.title = title;
		book.authorId = authorId;
		return book;
	}

	@BeforeClass
	public static void setUp() {
		// Several semicolon-separated statements run in one update here; H2 stores unquoted names
		// in upper case, which is why the tests read keys such as T and BOOK.TITLE.
		db.sql("CREATE TABLE Author(id INT); CREATE TABLE Book(id INT, title VARCHAR(9), authorId INT);"
				+ "INSERT INTO Author VALUES (1), (2); INSERT INTO Book VALUES (10, 'Grass', 1), (11, 'Family', 2)").update();
	}

	@Test
	public void updateWithParamersThenRead() {
		assertEquals(1, db.sql("UPDATE Book SET title = ? WHERE id = ?").addParamer(1, "Mao").addParamer(2, 11).update());
		String query = "SELECT title AS t FROM Book WHERE id = 11";
		assertEquals("Mao", db.sql(query).maps().get(0).get("T"));
		assertEquals("Mao", db.sql(query).map().get("T"));
		// list() keys rows by qualified name, so the alias t is not a key but BOOK.TITLE is.
		assertEquals("Mao", db.sql(query).<Map<String, Object>>list().get(0).get("BOOK.TITLE"));
		assertEquals("Mao", db.sql(query).<Map<String, Object>>unique().get("BOOK.TITLE"));
	}

	@Test
	public void listAndUniqueAsEntities() {
		// Ordered by id, row 1 is book 11, whose authorId 2 is filled from the label AUTHORID.
		assertEquals(2, (int) db.sql("SELECT * FROM Book ORDER BY id").list(Book.class).get(1).authorId);
		assertEquals(1, (int) db.sql("SELECT * FROM Book WHERE id = 10").unique(Book.class).authorId);
	}

	@Test
	public void entitiesSplitAJoin() {
		String join = "SELECT * FROM Book JOIN Author ON authorId = Author.id ORDER BY Book.id";
		// Joined rows carry both BOOK.ID and AUTHOR.ID, and each class's prefix picks its own: 11
		// for the second book and 2 for its author.
		assertEquals(11, (int) db.sql(join).entities(Book.class).get(1).id);
		assertEquals(2, (int) db.sql(join).entities(Author.class).get(1).id);
	}

	@Test
	public void streamReadsEveryRow() {
		// Fetch size 1 only changes batching, so the rows equal those from maps().
		assertEquals(db.sql("SELECT * FROM Book").maps(), db.sql("SELECT * FROM Book").stream(1));
	}

	@Test
	public void queryColumnsHaveNameAndLabel() {
		List<DataField> columns = db.sql("SELECT title AS t, id + 1 AS plus FROM Book").getQueryColumns();
		assertEquals("BOOK.TITLE", columns.get(0).getName());
		assertEquals("T", columns.get(0).getLabel());
		// A computed column has no table, so its name is the bare column name PLUS.
		assertEquals("PLUS", columns.get(1).getName());
	}

	@Test
	public void errorsSurface() {
		// Two books exist, so unique() throws; bad SQL and an unknown driver URL both surface as
		// CDMConnectionException.
		assertThrows(IllegalStateException.class, () -> db.sql("SELECT * FROM Book").unique());
		assertThrows(CDMConnectionException.class, () -> db.sql("SELEC 1").update());
		assertThrows(CDMConnectionException.class, () -> new Bootstrap("jdbc:none:x", "", "").sql("SELECT 1").maps());
	}

	@Test
	public void serviceJobsRunInOneFlow() throws ReflectiveOperationException {
		// Uses a separate database, so create() starts without a Book table and the second call
		// finds it.
		GeneralService<Book> books = new GeneralServiceImpl<>(new Bootstrap("jdbc:h2:mem:service;DB_CLOSE_DELAY=-1", "sa", ""), Book.class);
		assertTrue(books.create());
		assertFalse(books.create());
		assertEquals(1, books.insert(book(1, "Call", 1)));
		assertEquals(2, books.insert(Arrays.asList(book(2, "Grass", 2), book(3, "Dawn", 3))));
		// Only id and title are inserted, so authorId stays NULL; the IS_NULL lookup below relies
		// on this.
		assertEquals(1, books.insert(book(4, "Draft", 4), "id", "title"));
		assertEquals(4, books.count());
		assertEquals("Draft", books.find(cons -> cons.add(new Condition("authorId", IS_NULL))).title);
		assertNull(books.find(9));
		// Books 2 and 3 have authorId 2 and 3; book 4's NULL fails the GE test.
		assertEquals(2, books.all(cons -> cons.add(new Condition("authorId", GE, 2))).size());
		assertEquals(1, books.update(book(2, "Grass", 5)));
		assertEquals(5, (int) books.find(2).authorId);
		assertEquals(1, books.delete(1));
		// LIKE D% matches Dawn and Draft; with book 1 already deleted, only Grass remains for the
		// count.
		assertEquals(2, books.delete(cons -> cons.add(new Condition("title", LIKE, "D%"))));
		assertEquals(1, books.count());
	}

	@Test
	public void primaryKeyIsTheFirstField() {
		// Expects processPrimaryKey to give id, the first declared field of Author.
		assertEquals("id", GenaralAnalyse.processPrimaryKey(new Author()));
	}
}
