package online.pritalia.cdm.api;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import online.pritalia.cdm.api.basic.DataField;
import online.pritalia.cdm.basic.CDMConnectionException;

public class QuerySqlTest {
	private final Bootstrap db = new Bootstrap("jdbc:h2:mem:api;DB_CLOSE_DELAY=-1", "sa", "");

	public static class Book {
		Integer id;
		String title;
		Integer authorId;
	}

	public static class Author {
		Integer id;
		String name;
	}

	@Before
	public void setUp() {
		db.sql("CREATE TABLE Author(id INT PRIMARY KEY, name VARCHAR(50))").update();
		db.sql("CREATE TABLE Book(id INT PRIMARY KEY, title VARCHAR(50), authorId INT)").update();
		db.sql("INSERT INTO Author VALUES (1, 'Lu'), (2, 'Ba')").update();
		db.sql("INSERT INTO Book VALUES (10, 'Wild Grass', 1), (11, 'Family', 2)").update();
	}

	@After
	public void tearDown() {
		db.sql("DROP ALL OBJECTS").update();
	}

	@Test
	public void updateWithParamersThenRead() {
		assertEquals(1, db.sql("UPDATE Author SET name = ? WHERE id = ?").addParamer(1, "Mao").addParamer(2, 2).update());
		List<Map<String, Object>> maps = db.sql("SELECT id, name AS n FROM Author ORDER BY id").maps();
		assertEquals("Mao", maps.get(1).get("N"));
		assertEquals(maps.get(0), db.sql("SELECT id, name AS n FROM Author WHERE id = ?").addParamer(1, 1).map());
		List<Map<String, Object>> list = db.sql("SELECT name AS n FROM Author ORDER BY id").list();
		assertEquals("Lu", list.get(0).get("AUTHOR.NAME"));
		Map<String, Object> one = db.sql("SELECT name FROM Author WHERE id = 2").unique();
		assertEquals("Mao", one.get("AUTHOR.NAME"));
	}

	@Test
	public void listAndUniqueAsEntities() {
		List<Book> books = db.sql("SELECT * FROM Book ORDER BY id").list(Book.class);
		assertEquals("Family", books.get(1).title);
		assertEquals(Integer.valueOf(2), books.get(1).authorId);
		assertEquals("Ba", db.sql("SELECT * FROM Author WHERE id = ?").addParamer(1, 2).unique(Author.class).name);
	}

	@Test
	public void entitiesSplitAJoin() {
		String join = "SELECT * FROM Book JOIN Author ON Book.authorId = Author.id ORDER BY Book.id";
		assertEquals(Integer.valueOf(11), db.sql(join).entities(Book.class).get(1).id);
		Author author = db.sql(join).entities(Author.class).get(1);
		assertEquals(Integer.valueOf(2), author.id);
		assertEquals("Ba", author.name);
	}

	@Test
	public void streamReadsEveryRow() {
		List<Map<String, Object>> rows = db.sql("SELECT title FROM Book ORDER BY id").stream(1);
		assertEquals(2, rows.size());
		assertEquals("Family", rows.get(1).get("TITLE"));
	}

	@Test
	public void queryColumnsHaveNameAndLabel() {
		List<DataField> columns = db.sql("SELECT title AS t, id + 1 AS plus FROM Book").getQueryColumns();
		assertEquals("BOOK.TITLE", columns.get(0).getName());
		assertEquals("T", columns.get(0).getLabel());
		assertEquals("PLUS", columns.get(1).getName());
	}

	@Test
	public void errorsSurface() {
		assertNull(db.sql("SELECT * FROM Book WHERE id = 0").unique());
		assertThrows(IllegalStateException.class, () -> db.sql("SELECT * FROM Book").unique());
		assertThrows(CDMConnectionException.class, () -> db.sql("SELEC nothing").update());
		CDMConnectionException e = assertThrows(CDMConnectionException.class, () -> new Bootstrap("jdbc:none:x", "", "").sql("SELECT 1").maps());
		assertTrue(e.getMessage().contains("jdbc:none:x"));
	}
}
