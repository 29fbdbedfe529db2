/*
 * Keeps the app's data in private XML files using Android's pull parser and serializer: the
 * current quiniela, the old and new quiniela lists, forecasts, scrutinies and classifications.
 * Each write method rewrites its whole file from the objects it is given. Each read method walks
 * the same layout event by event. It remembers the last start tag and sends each non-blank text
 * node to the setter that tag selects. Objects move into their parent or result list at their
 * closing tag and are then replaced by fresh ones. The catch blocks print the stack trace without
 * rethrowing, so a reader returns whatever it had built before a failure.
 */
package com.ralrono.android.util.xml;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Xml;
import android.widget.Toast;

import com.ralrono.android.vo.Category;
import com.ralrono.android.vo.Classification;
import com.ralrono.android.vo.Forecast;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Position;
import com.ralrono.android.vo.Quiniela;
import com.ralrono.android.vo.Scrutiny;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Has no fields, so calls share nothing but the files on disk. Each call opens its own file, reads
 * it or rewrites it, and closes it.
 */
public class XMLUtils {

	/**
	 * Rebuilds the one current Quiniela from quiniela.xml, as writeQ writes it. If the file does
	 * not exist, openFileInput throws FileNotFoundException, which is an IOException, so an empty
	 * Quiniela is returned.
	 */
	public Quiniela readQ(ContextWrapper context) {

		Quiniela q = new Quiniela();
		// One Match is filled at a time. It is handed to q at each closing Match tag, and the
		// fresh instance made there takes the next match's fields.
		Match m = new Match();

		// leo fichero xml quiniela con los datos actuales
		try {
			// Reads from the app's private files directory, where writeQ stores the file under the
			// same name.
			FileInputStream fin = context.openFileInput("quiniela.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			// Calling next() first moves past START_DOCUMENT, so the loop starts at the root
			// element or the whitespace before it.
			int eventType = parser.next();
			// name keeps the last start tag and is not cleared at end tags, so text after </goal>
			// is still routed as goal text. Only the blank check below stops the indentation
			// whitespace between elements from overwriting fields.
			String name = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					// Whitespace-only text is ignored. A field whose element holds only blanks
					// therefore keeps the value it had when its object was created.
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						// Tags are compared ignoring case, so <Day> and <day> fill the same field.
						// day and date belong to the Quiniela itself and are set every time they
						// appear, so a later value overwrites an earlier one.
						if ("day".equalsIgnoreCase(name)) {
							q.setDay(parser.getText());
						}
						if ("date".equalsIgnoreCase(name)) {
							q.setDate(parser.getText());
						}
						if ("order".equalsIgnoreCase(name)) {
							m.setOrder(parser.getText());
						}
						if ("local".equalsIgnoreCase(name)) {
							m.setLocal(parser.getText());
						}
						if ("visitor".equalsIgnoreCase(name)) {
							m.setVisitor(parser.getText());
						}
						if ("score".equalsIgnoreCase(name)) {
							m.setScore(parser.getText());
						}
						if ("info".equalsIgnoreCase(name)) {
							m.setInfo(parser.getText());
						}
						if ("infoTV".equalsIgnoreCase(name)) {
							m.setInfoTV(parser.getText());
						}
						if ("minute".equalsIgnoreCase(name)) {
							m.setMinute(parser.getText());
						}
						if ("state".equalsIgnoreCase(name)) {
							m.setState(parser.getText());
						}
						if ("goal".equalsIgnoreCase(name)) {
							m.setGoal(parser.getText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					// Only a closing Match moves m into the list. Closing tags of the field
					// elements and of Quiniela change nothing here.
					if ("Match".equalsIgnoreCase(parser.getName())) {
						// adding match to quinielas
						q.getMatchs().add(m);
						m = new Match();
					}
				}
				eventType = parser.next();
			}
			// Reached only when parsing ends without an exception. The catch blocks print and then
			// fall through, so q is returned as far as it was built.
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return q;
	}

	/**
	 * Overwrites quiniela.xml with one Quiniela root that holds day, date and one Match element
	 * per match, in list order. Each Match has the nine children that readQ routes by tag name.
	 */
	public void writeQ(ContextWrapper context, Quiniela q) {
		// guardo los datos de la quiniela en fichero xml
		try {

			// MODE_PRIVATE replaces the earlier content of the file. After a completed write, the
			// file holds only the Quiniela passed in.
			FileOutputStream fout = context.openFileOutput("quiniela.xml",
					Context.MODE_PRIVATE);

			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fout, "UTF-8");
			// The second argument true writes standalone='yes' into the XML declaration. Encoding
			// and output stream come from setOutput just above.
			serializer.startDocument(null, true);
			// Indentation adds whitespace-only text between elements. The readers skip that text
			// through their blank checks.
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			serializer.startTag(null, "Quiniela");

			serializer.startTag(null, "day");
			serializer.text(q.getDay());
			serializer.endTag(null, "day");

			serializer.startTag(null, "date");
			serializer.text(q.getDate());
			serializer.endTag(null, "date");

			// Matches are written in list order and readQ appends them in document order, so a
			// write followed by a read keeps the same order.
			for (int i = 0; i < q.getMatchs().size(); i++) {
				serializer.startTag(null, "Match");
				Match m = q.getMatchs().get(i);

				serializer.startTag(null, "order");
				serializer.text(m.getOrder());
				serializer.endTag(null, "order");

				serializer.startTag(null, "local");
				serializer.text(m.getLocal());
				serializer.endTag(null, "local");

				serializer.startTag(null, "visitor");
				serializer.text(m.getVisitor());
				serializer.endTag(null, "visitor");

				serializer.startTag(null, "score");
				serializer.text(m.getScore());
				serializer.endTag(null, "score");

				serializer.startTag(null, "info");
				serializer.text(m.getInfo());
				serializer.endTag(null, "info");

				serializer.startTag(null, "infoTV");
				serializer.text(m.getInfoTV());
				serializer.endTag(null, "infoTV");

				serializer.startTag(null, "minute");
				serializer.text(m.getMinute());
				serializer.endTag(null, "minute");

				serializer.startTag(null, "state");
				serializer.text(m.getState());
				serializer.endTag(null, "state");

				serializer.startTag(null, "goal");
				serializer.text(m.getGoal());
				serializer.endTag(null, "goal");

				serializer.endTag(null, "Match");
			}
			serializer.endTag(null, "Quiniela");

			serializer.endDocument();
			// flush pushes the serializer's buffered output into the stream before the stream is
			// closed.
			serializer.flush();
			fout.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches old_quinielas.xml for the Quiniela whose day and date equal the arguments, ignoring
	 * case, and collects only its matches. With no match at all, q comes back empty. A day that
	 * matches without its date still leaves that day set on q.
	 */
	public Quiniela readQOld(ContextWrapper context, String day, String date) {

		Quiniela q = new Quiniela();
		// Together these two flags decide whether text in the current Quiniela belongs to the
		// requested one.
		boolean isRightDay = false;
		boolean isRightDate = false;

		// leo fichero xml old_quinielas con los datos antiguos
		try {
			FileInputStream fin = context.openFileInput("old_quinielas.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String name = "";
			// A single Match serves all quinielas that do not match. Its fields are set, and it is
			// handed over, only while both flags hold.
			Match m = new Match();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						// Date only counts once a matching day was seen, so each Quiniela must
						// keep <day> ahead of <date>, as writeQOld writes it. The day flag is
						// cleared at each </Quiniela>.
						if ("day".equalsIgnoreCase(name)
								&& day.equalsIgnoreCase(parser.getText())) {
							q.setDay(parser.getText());
							isRightDay = true;
						}
						if ("date".equalsIgnoreCase(name) && isRightDay
								&& date.equalsIgnoreCase(parser.getText())) {
							q.setDate(parser.getText());
							isRightDate = true;
						}
						if ("order".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setOrder(parser.getText());
						}
						if ("local".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setLocal(parser.getText());
						}
						if ("visitor".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setVisitor(parser.getText());
						}
						if ("score".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setScore(parser.getText());
						}
						if ("info".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setInfo(parser.getText());
						}
						if ("infoTV".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setInfoTV(parser.getText());
						}
						if ("minute".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setMinute(parser.getText());
						}
						if ("state".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setState(parser.getText());
						}
						if ("goal".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setGoal(parser.getText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					if ("Match".equalsIgnoreCase(parser.getName())) {
						// A Match is kept only when both flags are set. m is then replaced so the
						// next match starts empty.
						if (isRightDay && isRightDate) {
							// adding match to quinielas
							q.getMatchs().add(m);
							m = new Match();
						}
					}
					if ("Quiniela".equalsIgnoreCase(parser.getName())) {
						// The loop ends early only at a </Quiniela> that leaves exactly 15 matches
						// collected. Otherwise it runs to the end of the document.
						if (q.getMatchs().size() == 15)
							break;
						isRightDay = false;
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return q;
	}

	/**
	 * Reads every Quiniela in old_quinielas.xml in file order, each with its matches, in the
	 * layout writeQOld produces. A missing file gives an empty list.
	 */
	public List<Quiniela> readQOldList(ContextWrapper context) {

		List<Quiniela> quinielasOld = new ArrayList<Quiniela>();
		// q and m are the objects being built. Each closing Match or Quiniela tag hands the
		// current one to its parent and starts a fresh one, so no object is shared between
		// entries.
		Quiniela q = new Quiniela();
		Match m = new Match();

		// leo fichero xml old_quinielas con los datos antiguos
		try {
			FileInputStream fin = context.openFileInput("old_quinielas.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String name = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						// No filtering here: every non-blank text is routed by tag name into the
						// current Quiniela or Match.
						if ("day".equalsIgnoreCase(name)) {
							q.setDay(parser.getText());
						}
						if ("date".equalsIgnoreCase(name)) {
							q.setDate(parser.getText());
						}
						if ("order".equalsIgnoreCase(name)) {
							m.setOrder(parser.getText());
						}
						if ("local".equalsIgnoreCase(name)) {
							m.setLocal(parser.getText());
						}
						if ("visitor".equalsIgnoreCase(name)) {
							m.setVisitor(parser.getText());
						}
						if ("score".equalsIgnoreCase(name)) {
							m.setScore(parser.getText());
						}
						if ("info".equalsIgnoreCase(name)) {
							m.setInfo(parser.getText());
						}
						if ("infoTV".equalsIgnoreCase(name)) {
							m.setInfoTV(parser.getText());
						}
						if ("minute".equalsIgnoreCase(name)) {
							m.setMinute(parser.getText());
						}
						if ("state".equalsIgnoreCase(name)) {
							m.setState(parser.getText());
						}
						if ("goal".equalsIgnoreCase(name)) {
							m.setGoal(parser.getText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					if ("Match".equalsIgnoreCase(parser.getName())) {
						// adding match to quinielas
						q.getMatchs().add(m);
						m = new Match();
					}
					// A Quiniela is added only at its closing tag. If the file is cut off inside
					// its last Quiniela, the parser throws before that tag, and the catch returns
					// only the earlier entries.
					if ("Quiniela".equalsIgnoreCase(parser.getName())) {
						// adding quiniela to list
						quinielasOld.add(q);
						q = new Quiniela();
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return quinielasOld;
	}

	/**
	 * Rewrites old_quinielas.xml with all given quinielas under one quinielas root. The previous
	 * content is discarded, so the list must hold every quiniela to keep. readQOld and
	 * readQOldList parse this layout. A null list (a failed download) throws NullPointerException
	 * to the caller, so LoadTask keeps firstEntryInApp and its restart downloads the list again.
	 */
	public void writeQOld(ContextWrapper context, List<Quiniela> quinielas) {
		// guardo las quinielas antiguas en fichero xml
		try {

			// Opening with MODE_PRIVATE truncates the file at once, before any quiniela is
			// written.
			FileOutputStream fout = context.openFileOutput("old_quinielas.xml",
					Context.MODE_PRIVATE);

			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fout, "UTF-8");
			serializer.startDocument(null, true);
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);

			// A lowercase quinielas root wraps the capitalised Quiniela elements. The readers key
			// only on Quiniela and its children, so they never check the root's name.
			serializer.startTag(null, "quinielas");

			// q here is an index into the list, not a Quiniela.
			for (int q = 0; q < quinielas.size(); q++) {

				serializer.startTag(null, "Quiniela");

				serializer.startTag(null, "day");
				serializer.text(quinielas.get(q).getDay());
				serializer.endTag(null, "day");

				serializer.startTag(null, "date");
				serializer.text(quinielas.get(q).getDate());
				serializer.endTag(null, "date");

				// Each Match repeats the nine children in the same order writeQ uses, so the
				// current, old and new files share one match layout.
				for (int i = 0; i < quinielas.get(q).getMatchs().size(); i++) {
					serializer.startTag(null, "Match");
					Match m = quinielas.get(q).getMatchs().get(i);

					serializer.startTag(null, "order");
					serializer.text(m.getOrder());
					serializer.endTag(null, "order");

					serializer.startTag(null, "local");
					serializer.text(m.getLocal());
					serializer.endTag(null, "local");

					serializer.startTag(null, "visitor");
					serializer.text(m.getVisitor());
					serializer.endTag(null, "visitor");

					serializer.startTag(null, "score");
					serializer.text(m.getScore());
					serializer.endTag(null, "score");

					serializer.startTag(null, "info");
					serializer.text(m.getInfo());
					serializer.endTag(null, "info");

					serializer.startTag(null, "infoTV");
					serializer.text(m.getInfoTV());
					serializer.endTag(null, "infoTV");

					serializer.startTag(null, "minute");
					serializer.text(m.getMinute());
					serializer.endTag(null, "minute");

					serializer.startTag(null, "state");
					serializer.text(m.getState());
					serializer.endTag(null, "state");

					serializer.startTag(null, "goal");
					serializer.text(m.getGoal());
					serializer.endTag(null, "goal");

					serializer.endTag(null, "Match");
				}
				serializer.endTag(null, "Quiniela");
			}
			serializer.endTag(null, "quinielas");

			serializer.endDocument();
			serializer.flush();
			fout.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same lookup as readQOld, but over new_quinielas.xml as writeQNew writes it. The day must
	 * match first, then the date, and only then are match fields collected.
	 */
	public Quiniela readQNew(ContextWrapper context, String day, String date) {

		Quiniela q = new Quiniela();
		boolean isRightDay = false;
		boolean isRightDate = false;

		// leo fichero xml new_quinielas con las quinielas nuevas
		try {
			FileInputStream fin = context.openFileInput("new_quinielas.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String name = "";
			// m is created once and replaced only after a match of the requested Quiniela is
			// added, so matches of other quinielas never reach it.
			Match m = new Match();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						if ("day".equalsIgnoreCase(name)
								&& day.equalsIgnoreCase(parser.getText())) {
							q.setDay(parser.getText());
							isRightDay = true;
						}
						if ("date".equalsIgnoreCase(name) && isRightDay
								&& date.equalsIgnoreCase(parser.getText())) {
							q.setDate(parser.getText());
							isRightDate = true;
						}
						if ("order".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setOrder(parser.getText());
						}
						if ("local".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setLocal(parser.getText());
						}
						if ("visitor".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setVisitor(parser.getText());
						}
						if ("score".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setScore(parser.getText());
						}
						if ("info".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setInfo(parser.getText());
						}
						if ("infoTV".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setInfoTV(parser.getText());
						}
						if ("minute".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setMinute(parser.getText());
						}
						if ("state".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setState(parser.getText());
						}
						if ("goal".equalsIgnoreCase(name) && isRightDay
								&& isRightDate) {
							m.setGoal(parser.getText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					
					if ("Match".equalsIgnoreCase(parser.getName())) {
						if (isRightDay && isRightDate) {
							// adding match to quinielas
							q.getMatchs().add(m);
							m = new Match();
						}
					}
					
					if ("Quiniela".equalsIgnoreCase(parser.getName())) {
						// Parsing stops at the first closing Quiniela after which q holds 15
						// matches. A matching Quiniela with 15 matches ends the scan there; one
						// with 14 lets the scan go on to the end of the file.
						if (q.getMatchs().size() == 15)
							break;
						// Clearing the day flag makes the next Quiniela match its own day before
						// any of its text is used.
						isRightDay = false;
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return q;
	}

	/**
	 * Reads all quinielas from new_quinielas.xml in document order. It is the unfiltered
	 * counterpart of readQNew and works like readQOldList.
	 */
	public List<Quiniela> readQNewList(ContextWrapper context) {

		List<Quiniela> quinielasNew = new ArrayList<Quiniela>();
		Quiniela q = new Quiniela();
		Match m = new Match();
		
		// leo fichero xml new_quinielas con las quinielas nuevas
		try {
			FileInputStream fin = context.openFileInput("new_quinielas.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String name = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						if ("day".equalsIgnoreCase(name)) {
							q.setDay(parser.getText());
						}
						if ("date".equalsIgnoreCase(name)) {
							q.setDate(parser.getText());
						}
						if ("order".equalsIgnoreCase(name)) {
							m.setOrder(parser.getText());
						}
						if ("local".equalsIgnoreCase(name)) {
							m.setLocal(parser.getText());
						}
						if ("visitor".equalsIgnoreCase(name)) {
							m.setVisitor(parser.getText());
						}
						if ("score".equalsIgnoreCase(name)) {
							m.setScore(parser.getText());
						}
						if ("info".equalsIgnoreCase(name)) {
							m.setInfo(parser.getText());
						}
						if ("infoTV".equalsIgnoreCase(name)) {
							m.setInfoTV(parser.getText());
						}
						if ("minute".equalsIgnoreCase(name)) {
							m.setMinute(parser.getText());
						}
						if ("state".equalsIgnoreCase(name)) {
							m.setState(parser.getText());
						}
						if ("goal".equalsIgnoreCase(name)) {
							m.setGoal(parser.getText());
						}
					}
				}
				// Both checks run on every end tag. Field end tags such as </local> match neither,
				// so they leave q and m untouched.
				if (eventType == XmlPullParser.END_TAG) {

					if ("Match".equalsIgnoreCase(parser.getName())) {
						// adding match to quinielas
						q.getMatchs().add(m);
						m = new Match();
					}

					if ("Quiniela".equalsIgnoreCase(parser.getName())) {
						// adding quiniela to list
						quinielasNew.add(q);
						q = new Quiniela();
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return quinielasNew;
	}
	
	/**
	 * Rewrites new_quinielas.xml in the same quinielas, Quiniela and Match layout as writeQOld,
	 * which readQNew and readQNewList parse. Here a NullPointerException is caught and printed
	 * instead of reaching the caller.
	 */
	public void writeQNew(ContextWrapper context, List<Quiniela> quinielas) {
		// guardo las quinielas nuevas en fichero xml
		try {

			// MODE_PRIVATE truncates new_quinielas.xml as soon as it is opened.
			FileOutputStream fout = context.openFileOutput("new_quinielas.xml",
					Context.MODE_PRIVATE);

			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fout, "UTF-8");
			serializer.startDocument(null, true);
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);

			serializer.startTag(null, "quinielas");

			for (int q = 0; q < quinielas.size(); q++) {

				serializer.startTag(null, "Quiniela");

				serializer.startTag(null, "day");
				serializer.text(quinielas.get(q).getDay());
				serializer.endTag(null, "day");

				serializer.startTag(null, "date");
				serializer.text(quinielas.get(q).getDate());
				serializer.endTag(null, "date");

				for (int i = 0; i < quinielas.get(q).getMatchs().size(); i++) {
					serializer.startTag(null, "Match");
					Match m = quinielas.get(q).getMatchs().get(i);

					serializer.startTag(null, "order");
					serializer.text(m.getOrder());
					serializer.endTag(null, "order");

					serializer.startTag(null, "local");
					serializer.text(m.getLocal());
					serializer.endTag(null, "local");

					serializer.startTag(null, "visitor");
					serializer.text(m.getVisitor());
					serializer.endTag(null, "visitor");

					serializer.startTag(null, "score");
					serializer.text(m.getScore());
					serializer.endTag(null, "score");

					serializer.startTag(null, "info");
					serializer.text(m.getInfo());
					serializer.endTag(null, "info");

					serializer.startTag(null, "infoTV");
					serializer.text(m.getInfoTV());
					serializer.endTag(null, "infoTV");

					serializer.startTag(null, "minute");
					serializer.text(m.getMinute());
					serializer.endTag(null, "minute");

					serializer.startTag(null, "state");
					serializer.text(m.getState());
					serializer.endTag(null, "state");

					serializer.startTag(null, "goal");
					serializer.text(m.getGoal());
					serializer.endTag(null, "goal");

					serializer.endTag(null, "Match");
				}
				serializer.endTag(null, "Quiniela");
			}
			serializer.endTag(null, "quinielas");

			serializer.endDocument();
			serializer.flush();
			fout.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the Forecast in forecasts.xml with the given day and name, both compared ignoring
	 * case, and returns it with its date and bet strings. The bets list is set up front, so the
	 * result has a list even when nothing matches.
	 */
	public Forecast readF(ContextWrapper context, String day, String name) {

		Forecast f = new Forecast();
		f.setBets(new ArrayList<String>());
		boolean isRightDay = false;
		boolean isRightName = false;

		// leo fichero xml forecasts con los pronosticos de la quiniela
		try {
			FileInputStream fin = context.openFileInput("forecasts.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			// The running tag name is kept in tag because name is already the forecast name being
			// searched for.
			String tag = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					tag = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						// Name only counts after a matching day, and date and bets only after both
						// matched. Each Forecast must therefore keep the order day, name, date,
						// strings, as writeF writes it. The day flag is cleared at each </Forecast>.
						if ("day".equalsIgnoreCase(tag)
								&& day.equalsIgnoreCase(parser.getText())) {
							f.setDay(parser.getText());
							isRightDay = true;
						}
						if ("name".equalsIgnoreCase(tag) && isRightDay
								&& name.equalsIgnoreCase(parser.getText())) {
							f.setName(parser.getText());
							isRightName = true;
						}
						if ("date".equalsIgnoreCase(tag) && isRightDay
								&& isRightName) {
							f.setDate(parser.getText());
						}
						if ("string".equalsIgnoreCase(tag) && isRightDay
								&& isRightName) {
							f.getBets().add(parser.getText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					if ("Forecast".equalsIgnoreCase(parser.getName())) {
						// The scan stops at a closing Forecast once 15 bets have been gathered.
						// With a matching forecast of 15 string elements, bets reaches 15 here and
						// the loop breaks. Otherwise the day flag is cleared and the scan goes on.
						if (f.getBets().size() == 15)
							break;
						isRightDay = false;
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return f;
	}

	/**
	 * Reads every Forecast in forecasts.xml, in file order, with its day, name, date and bets.
	 */
	public List<Forecast> readFList(ContextWrapper context) {

		List<Forecast> forecasts = new ArrayList<Forecast>();
		Forecast f = new Forecast();
		// Each Forecast gets its own fresh bets list, both here and after every closing Forecast
		// tag, because string texts are appended to getBets() directly.
		f.setBets(new ArrayList<String>());

		// leo fichero xml forecasts con las previsiones de todas las quinielas
		try {
			FileInputStream fin = context.openFileInput("forecasts.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String tag = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					tag = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						if ("day".equalsIgnoreCase(tag)) {
							f.setDay(parser.getText());
						}
						if ("name".equalsIgnoreCase(tag)) {
							f.setName(parser.getText());
						}
						if ("date".equalsIgnoreCase(tag)) {
							f.setDate(parser.getText());
						}
						if ("string".equalsIgnoreCase(tag)) {
							// Each string element adds one bet. A Forecast written with 15 bets
							// comes back with 15 entries in the same order.
							f.getBets().add(parser.getText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					if ("Forecast".equalsIgnoreCase(parser.getName())) {
						forecasts.add(f);
						f = new Forecast();
						f.setBets(new ArrayList<String>());
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return forecasts;
	}

	/**
	 * Returns every Forecast in forecasts.xml whose day equals the argument, ignoring case, with
	 * its name, date and bets.
	 */
	public List<Forecast> readFListByDay(ContextWrapper context, String day) {

		List<Forecast> forecasts = new ArrayList<Forecast>();
		Forecast f = new Forecast();
		f.setBets(new ArrayList<String>());
		// Unlike readF, only the day gates the other fields, so all forecasts for that day are
		// collected whatever their name.
		boolean isRightDay = false;

		// leo fichero xml forecasts con las previsiones de todas las quinielas de un mismo dia
		try {
			FileInputStream fin = context.openFileInput("forecasts.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String tag = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					tag = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						if ("day".equalsIgnoreCase(tag)
								&& day.equalsIgnoreCase(parser.getText())) {
							f.setDay(parser.getText());
							isRightDay = true;
						}
						if ("name".equalsIgnoreCase(tag) && isRightDay) {
							f.setName(parser.getText());
						}
						if ("date".equalsIgnoreCase(tag) && isRightDay) {
							f.setDate(parser.getText());
						}
						if ("string".equalsIgnoreCase(tag) && isRightDay) {
							f.getBets().add(parser.getText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					if ("Forecast".equalsIgnoreCase(parser.getName())) {
						// f is added only when its day is a non-empty string. This method sets the
						// day only from a matching <day>, so the check passes for forecasts of the
						// requested day, as long as a fresh Forecast starts with a null or empty
						// day. When the check fails, isRightDay is already false, because setting
						// the flag also sets the day, so f carries over to the next Forecast
						// unchanged.
						if(f != null && !"".equals(f.getDay()) && f.getDay() != null) {
							forecasts.add(f);
							// Resetting the flag and the objects only after a kept Forecast is
							// enough, because a Forecast that does not match never changes f.
							isRightDay = false;
							f = new Forecast();
							f.setBets(new ArrayList<String>());
						}
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return forecasts;
	}
	
	/**
	 * Rewrites forecasts.xml with all the given forecasts. Returns 0 on success; after a caught
	 * I/O or null error it shows a short message and returns -1.
	 */
	public int writeF(ContextWrapper context, List<Forecast> forecasts) {

		// ret stays 0 unless one of the catch blocks runs.
		int ret = 0;

		// guardo las previsiones de la quiniela en fichero xml
		try {
			FileOutputStream fout = context.openFileOutput("forecasts.xml",
					Context.MODE_PRIVATE);

			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fout, "UTF-8");
			serializer.startDocument(null, true);
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);

			serializer.startTag(null, "forecasts");

			for (int f = 0; f < forecasts.size(); f++) {

				serializer.startTag(null, "Forecast");

				// day, name and date are written before the bets, the order readF relies on
				// because its name and bet checks depend on flags set by earlier elements.
				serializer.startTag(null, "day");
				serializer.text(forecasts.get(f).getDay());
				serializer.endTag(null, "day");

				serializer.startTag(null, "name");
				serializer.text(forecasts.get(f).getName());
				serializer.endTag(null, "name");

				serializer.startTag(null, "date");
				serializer.text(forecasts.get(f).getDate());
				serializer.endTag(null, "date");

				// Each bet becomes one string element, and the readers rebuild the list by
				// appending in document order.
				for (int fi = 0; fi < forecasts.get(f).getBets().size(); fi++) {
					serializer.startTag(null, "string");
					serializer.text(forecasts.get(f).getBets().get(fi));
					serializer.endTag(null, "string");
				}

				serializer.endTag(null, "Forecast");
			}
			serializer.endTag(null, "forecasts");

			serializer.endDocument();
			serializer.flush();
			fout.close();

		} catch (IOException e) {
			e.printStackTrace();
			ret = -1;
			// Both catch blocks give the same message and the same -1, so a caller cannot tell an
			// I/O error from a null value.
			Toast.makeText(context,
					"Error guardando, vuelva a intentarlo",
					Toast.LENGTH_SHORT).show();
		} catch (NullPointerException e) {
			e.printStackTrace();
			ret = -1;
			Toast.makeText(context,
					"Error guardando, vuelva a intentarlo",
					Toast.LENGTH_SHORT).show();
		}
		return ret;
	}
	
	/**
	 * Rewrites scrutinies.xml with each Scrutiny's idQ, counts, money values, date and categories.
	 * Numbers go through String.valueOf so the readers can parse them back. For example, a
	 * collection of 1234.5 is written as 1234.5 and read again with Double.parseDouble.
	 */
	public void writeScrutinies(ContextWrapper context,
			List<Scrutiny> scrutinies) {
		// guardo los escrutinios en fichero xml
		try {

			FileOutputStream fout = context.openFileOutput("scrutinies.xml",
					Context.MODE_PRIVATE);

			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fout, "UTF-8");
			serializer.startDocument(null, true);
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);

			serializer.startTag(null, "scrutinies");

			for (int q = 0; q < scrutinies.size(); q++) {

				serializer.startTag(null, "Scrutiny");

				// idQ is written first in each Scrutiny. readScrutiny takes values only after a
				// matching idQ, so any element placed before it would be skipped.
				serializer.startTag(null, "idQ");
				serializer.text(scrutinies.get(q).getIdQ());
				serializer.endTag(null, "idQ");

				serializer.startTag(null, "bets");
				serializer.text(String.valueOf(scrutinies.get(q).getBets()));
				serializer.endTag(null, "bets");

				serializer.startTag(null, "collection");
				serializer.text(String
						.valueOf(scrutinies.get(q).getCollection()));
				serializer.endTag(null, "collection");

				serializer.startTag(null, "moneyPot");
				serializer
						.text(String.valueOf(scrutinies.get(q).getMoneyPot()));
				serializer.endTag(null, "moneyPot");

				serializer.startTag(null, "totalPrice");
				serializer.text(String.valueOf(scrutinies.get(q)
						.getTotalPrice()));
				serializer.endTag(null, "totalPrice");

				serializer.startTag(null, "date");
				serializer.text(scrutinies.get(q).getDate());
				serializer.endTag(null, "date");

				// Categories come after the single-value fields. The readers attach each Category
				// to its Scrutiny at the closing Category tag.
				for (int i = 0; i < scrutinies.get(q).getCategories().size(); i++) {
					serializer.startTag(null, "Category");
					Category c = scrutinies.get(q).getCategories().get(i);

					serializer.startTag(null, "idCategory");
					serializer.text(String.valueOf(c.getIdCategory()));
					serializer.endTag(null, "idCategory");

					serializer.startTag(null, "winners");
					serializer.text(String.valueOf(c.getWinners()));
					serializer.endTag(null, "winners");

					serializer.startTag(null, "price");
					serializer.text(String.valueOf(c.getPrice()));
					serializer.endTag(null, "price");

					serializer.endTag(null, "Category");
				}
				serializer.endTag(null, "Scrutiny");
			}
			serializer.endTag(null, "scrutinies");

			serializer.endDocument();
			serializer.flush();
			fout.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the Scrutiny whose idQ equals the argument, ignoring case, and returns it with its
	 * categories. The scan ends at that Scrutiny's closing tag, so only the first Scrutiny with
	 * that idQ is used.
	 */
	public Scrutiny readScrutiny(ContextWrapper context, String idQ,
			String date) {

		Scrutiny sc = new Scrutiny();
		// The categories list is created here because categories are added to it directly while
		// parsing.
		sc.setCategories(new ArrayList<Category>());
		Category c = new Category();
		boolean isRightIdQ = false;

		// leo fichero xml scrutinies con los escrutinios
		try {
			FileInputStream fin = context.openFileInput("scrutinies.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String name = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						if ("idQ".equalsIgnoreCase(name)
								&& idQ.equalsIgnoreCase(parser.getText())) {
							sc.setIdQ(parser.getText());
							isRightIdQ = true;
						}
						// isRightIdQ is never cleared. The loop breaks at the matching Scrutiny's
						// closing tag, so the flag stays set only for that element.
						if (isRightIdQ) {
							if ("bets".equalsIgnoreCase(name)) {
								// parseInt and parseDouble throw NumberFormatException on text
								// that is not a number. No catch clause here handles it, so it
								// reaches the caller.
								sc.setBets(Integer.parseInt(parser.getText()));
							}
							if ("collection".equalsIgnoreCase(name)) {
								sc.setCollection(Double.parseDouble(parser
										.getText()));
							}
							if ("moneyPot".equalsIgnoreCase(name)) {
								sc.setMoneyPot(Double.parseDouble(parser
										.getText()));
							}
							if ("totalPrice".equalsIgnoreCase(name)) {
								sc.setTotalPrice(Double.parseDouble(parser
										.getText()));
							}
							if ("date".equalsIgnoreCase(name)) {
								sc.setDate(parser.getText());
							}
							if ("idCategory".equalsIgnoreCase(name)) {
								c.setIdCategory(Integer.parseInt(parser
										.getText()));
							}
							if ("winners".equalsIgnoreCase(name)) {
								c.setWinners(Integer.parseInt(parser.getText()));
							}
							if ("price".equalsIgnoreCase(name)) {
								c.setPrice(Double.parseDouble(parser.getText()));
							}
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					// Categories are added only after the matching idQ. Categories of earlier
					// scrutinies never touch c, because its setters are guarded by the same flag.
					if ("Category".equalsIgnoreCase(parser.getName())
							&& isRightIdQ) {
						// adding category to scrutiny
						sc.getCategories().add(c);
						c = new Category();
					}
					if ("Scrutiny".equalsIgnoreCase(parser.getName())
							&& isRightIdQ) {
						// Breaking here returns sc as soon as its Scrutiny closes, without reading
						// the rest of the file.
						break;
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return sc;
	}

	/**
	 * Reads every Scrutiny in scrutinies.xml in file order, each with its categories, without
	 * filtering.
	 */
	public List<Scrutiny> readScrutiniesList(ContextWrapper context) {

		List<Scrutiny> scrutinies = new ArrayList<Scrutiny>();
		Scrutiny sc = new Scrutiny();
		// c is moved into the current sc at each closing Category tag and then replaced, so each
		// Category object belongs to exactly one Scrutiny.
		Category c = new Category();

		// leo fichero xml scrutinies con los escrutinios
		try {
			FileInputStream fin = context.openFileInput("scrutinies.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String name = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						if ("idQ".equalsIgnoreCase(name)) {
							sc.setIdQ(parser.getText());
						}
						if ("bets".equalsIgnoreCase(name)) {
							// A value that is not a number makes the parse throw
							// NumberFormatException. It is not caught here and ends the call.
							sc.setBets(Integer.parseInt(parser.getText()));
						}
						if ("collection".equalsIgnoreCase(name)) {
							sc.setCollection(Double.parseDouble(parser
									.getText()));
						}
						if ("moneyPot".equalsIgnoreCase(name)) {
							sc.setMoneyPot(Double.parseDouble(parser.getText()));
						}
						if ("totalPrice".equalsIgnoreCase(name)) {
							sc.setTotalPrice(Double.parseDouble(parser
									.getText()));
						}
						if ("date".equalsIgnoreCase(name)) {
							sc.setDate(parser.getText());
						}
						if ("idCategory".equalsIgnoreCase(name)) {
							c.setIdCategory(Integer.parseInt(parser.getText()));
						}
						if ("winners".equalsIgnoreCase(name)) {
							c.setWinners(Integer.parseInt(parser.getText()));
						}
						if ("price".equalsIgnoreCase(name)) {
							c.setPrice(Double.parseDouble(parser.getText()));
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					if ("Category".equalsIgnoreCase(parser.getName())) {
						// adding category to scrutiny
						sc.getCategories().add(c);
						c = new Category();
					}
					// A Scrutiny joins the list only at its closing tag, after all of its
					// categories have been attached.
					if ("Scrutiny".equalsIgnoreCase(parser.getName())) {
						// adding scrutiny to list
						scrutinies.add(sc);
						sc = new Scrutiny();
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return scrutinies;
	}

	/**
	 * Reads the standings from classifications.xml: one Classification per division, each holding
	 * its Position rows in file order.
	 */
	public List<Classification> readClassificationsList(ContextWrapper context) {

		List<Classification> classifications = new ArrayList<Classification>();
		Classification cl = new Classification();
		Position p = new Position();

		// leo fichero xml classifications con las clasificaciones
		try {
			FileInputStream fin = context.openFileInput("classifications.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fin, "UTF-8");
			int eventType = parser.next();
			String name = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
				}
				if (eventType == XmlPullParser.TEXT) {
					if (parser.getText().trim().length() != 0
							&& parser.getText() != null) {
						if ("division".equalsIgnoreCase(name)) {
							// Every numeric field is parsed with Integer.parseInt, so a value such
							// as 12.5 throws NumberFormatException out of this method.
							cl.setDivision(Integer.parseInt(parser.getText()));
						}
						// The check ignores case, so it also matches the row tag Position. In the
						// written layout the only direct text of that tag is indentation
						// whitespace, which the blank check skips, so only the child's number is
						// parsed.
						if ("position".equalsIgnoreCase(name)) {
							p.setPosition(Integer.parseInt(parser.getText()));
						}
						if ("team".equalsIgnoreCase(name)) {
							p.setTeam(parser.getText());
						}
						if ("points".equalsIgnoreCase(name)) {
							p.setPoints(Integer.parseInt(parser.getText()));
						}
						if ("played".equalsIgnoreCase(name)) {
							p.setPlayed(Integer.parseInt(parser.getText()));
						}
						if ("won".equalsIgnoreCase(name)) {
							p.setWon(Integer.parseInt(parser.getText()));
						}
						if ("draw".equalsIgnoreCase(name)) {
							p.setDraw(Integer.parseInt(parser.getText()));
						}
						if ("lost".equalsIgnoreCase(name)) {
							p.setLost(Integer.parseInt(parser.getText()));
						}
						if ("goalsFor".equalsIgnoreCase(name)) {
							p.setGoalsFor(Integer.parseInt(parser.getText()));
						}
						if ("goalsAg".equalsIgnoreCase(name)) {
							p.setGoalsAg(Integer.parseInt(parser.getText()));
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					// End tags here are matched with equals, which is case-sensitive. They must be
					// spelled exactly Position and Classification, as writeClassifications writes
					// them.
					if ("Position".equals(parser.getName())) {
						// adding position to classification
						cl.getPositions().add(p);
						p = new Position();
					}
					if ("Classification".equals(parser.getName())) {
						// adding classification to list
						classifications.add(cl);
						cl = new Classification();
					}
				}
				eventType = parser.next();
			}
			fin.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return classifications;
	}

	/**
	 * Rewrites classifications.xml with one Classification per list entry. Each holds its division
	 * and one Position row per team with its integer statistics.
	 */
	public void writeClassifications(ContextWrapper context,
			List<Classification> classifications) {
		// guardo las clasificaciones en fichero xml
		try {

			FileOutputStream fout = context.openFileOutput(
					"classifications.xml", Context.MODE_PRIVATE);

			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fout, "UTF-8");
			serializer.startDocument(null, true);
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);

			serializer.startTag(null, "classifications");

			for (int q = 0; q < classifications.size(); q++) {

				serializer.startTag(null, "Classification");

				serializer.startTag(null, "division");
				// Integers are written as decimal strings, for example 38 points as 38, which
				// readClassificationsList turns back into numbers with Integer.parseInt.
				serializer.text(String.valueOf(classifications.get(q)
						.getDivision()));
				serializer.endTag(null, "division");

				for (int i = 0; i < classifications.get(q).getPositions()
						.size(); i++) {
					serializer.startTag(null, "Position");
					// The reader routes each child by its tag name, so the order of the children
					// inside Position is not relied on.
					Position p = classifications.get(q).getPositions().get(i);

					serializer.startTag(null, "position");
					serializer.text(String.valueOf(p.getPosition()));
					serializer.endTag(null, "position");

					serializer.startTag(null, "team");
					serializer.text(p.getTeam());
					serializer.endTag(null, "team");

					serializer.startTag(null, "points");
					serializer.text(String.valueOf(p.getPoints()));
					serializer.endTag(null, "points");

					serializer.startTag(null, "played");
					serializer.text(String.valueOf(p.getPlayed()));
					serializer.endTag(null, "played");

					serializer.startTag(null, "won");
					serializer.text(String.valueOf(p.getWon()));
					serializer.endTag(null, "won");

					serializer.startTag(null, "draw");
					serializer.text(String.valueOf(p.getDraw()));
					serializer.endTag(null, "draw");

					serializer.startTag(null, "lost");
					serializer.text(String.valueOf(p.getLost()));
					serializer.endTag(null, "lost");

					serializer.startTag(null, "goalsFor");
					serializer.text(String.valueOf(p.getGoalsFor()));
					serializer.endTag(null, "goalsFor");

					serializer.startTag(null, "goalsAg");
					serializer.text(String.valueOf(p.getGoalsAg()));
					serializer.endTag(null, "goalsAg");

					serializer.endTag(null, "Position");
				}
				serializer.endTag(null, "Classification");
			}
			serializer.endTag(null, "classifications");

			serializer.endDocument();
			serializer.flush();
			fout.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
