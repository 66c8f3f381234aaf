/*
 * Checks the XML response parsers by feeding inline XML through XmlDocumentReader.parseElement,
 * starting at each parser's result element, and comparing the parsed fields. The cases cover
 * skipped locations, staff, both session type result shapes, session times, removal of duplicate
 * visits, client alerts, and nested class schedule elements, including unknown ones that must be
 * skipped.
 */
package app.lorrenor.parsers

import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser
import java.io.StringReader
import java.math.BigDecimal
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseParsersTest {
    /**
     * Starts at the parser's resultElementName, so both a full SOAP envelope and a bare result
     * element are accepted.
     */
    private fun <T> parse(p: BaseLorreNorResponseParser<T>, xml: String): T =
        XmlDocumentReader.parseElement(StringReader(xml), p.resultElementName, p)

    @Test
    fun locationsLeaveOutMissingIdAnd98() {
        // Three locations go in; the one with ID 98 and the one with no ID are both left out,
        // leaving only ID 1 named Main.
        val r = parse(LocationsResponseParser.getInstance(), """<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body>
<GetLocationsResponse xmlns="http://clients.mindbodyonline.com/api/0_5"><GetLocationsResult><Status>Success</Status><Locations>
<Location><ID>1</ID><Name>Main</Name></Location><Location><ID>98</ID></Location><Location><Name>No id</Name></Location>
</Locations></GetLocationsResult></GetLocationsResponse></s:Body></s:Envelope>""")
        assertEquals(listOf(1 to "Main"), r.locations.map { it.id to it.name })
    }

    @Test
    fun staffMembers() {
        // Every staff field comes from its own child element, with ID read as a Long and isMale as
        // a Boolean.
        val s = parse(StaffResponseParser.getInstance(), """<GetStaffResult><StaffMembers><Staff><ID>5</ID><Name>Al Bo</Name>
<FirstName>Al</FirstName><LastName>Bo</LastName><isMale>true</isMale><Bio>Hi</Bio><ImageURL>u</ImageURL></Staff></StaffMembers></GetStaffResult>""").staffMembers.single()
        assertEquals(listOf(5L, "Al Bo", "Al", "Bo", true, "Hi", "u"), listOf(s.id, s.name, s.firstName, s.lastName, s.isMale, s.bio, s.imageUrl))
    }

    @Test
    fun sessionTypesOfBothResults() {
        // Session types come from SessionType elements under GetSessionTypesResult here, and from
        // Row elements under FunctionDataXmlResult below.
        val a = parse(SessionTypesResponseParser(), """<GetSessionTypesResult><SessionTypes>
<SessionType><ID>3</ID><Name>Barre</Name></SessionType></SessionTypes></GetSessionTypesResult>""")
        val b = parse(FunctionDataSessionTypesParser.getInstance(), """<FunctionDataXmlResult><Results>
<Row><ID>4</ID><Name>Flow</Name></Row></Results></FunctionDataXmlResult>""")
        assertEquals(listOf(3 to "Barre", 4 to "Flow"), (a.sessionTypes + b.sessionTypes).map { it.id to it.name })
    }

    @Test
    fun activeSessionTimes() {
        val r = parse(GetActiveSessionTimesParser.getInstance(), """<GetActiveSessionTimesResult><Times>
<dateTime>2024-01-15T10:30:00</dateTime><dateTime>2024-01-15T11:00:00</dateTime></Times></GetActiveSessionTimesResult>""")
        // The dateTime text is read as local time, so 10:30 on 15 Jan 2024 equals a
        // GregorianCalendar in the default zone; month 0 is January.
        assertEquals(listOf(GregorianCalendar(2024, 0, 15, 10, 30).time, GregorianCalendar(2024, 0, 15, 11, 0).time), r.times.map { it.dateTime })
    }

    /**
     * Three visits: 8 with an appointment, then 7 twice, with only the first copy carrying full
     * details.
     */
    private val visits = """<Visits><Visit><ID>8</ID><AppointmentID>80</AppointmentID></Visit><Visit><ID>7</ID><ClassID>70</ClassID><Name>Barre</Name><SignedIn>true</SignedIn>
<StartDateTime>2024-01-15T10:30:00</StartDateTime><Staff><ID>5</ID></Staff><Location><ID>1</ID></Location><Client><ID>c1</ID></Client></Visit>
<Visit><ID>7</ID><ClassID>70</ClassID></Visit></Visits>"""

    @Test
    fun visitsLoseDuplicatesInServerOrderExceptOnUpdate() {
        // Both parsers must drop the second visit 7 and keep server order, 8 then 7.
        for (p in listOf(ClientVisitsResponseParser(), ClientScheduleParser.getInstance())) {
            val v = parse(p, "<${p.resultElementName}>$visits</${p.resultElementName}>").visits
            assertEquals(listOf(8L to null, 7L to 70), v.map { it.id to it.classID })
            // The kept visit 7 is the first, fully detailed copy; its nested Staff, Location and
            // Client become objects.
            assertEquals(listOf("Barre", true, 5L, 1, "c1", 80), listOf(v[1].name, v[1].signedIn, v[1].staff?.id,
                v[1].location?.id, v[1].client?.id?.value, v[0].appointmentID))
        }
        // The update parser keeps duplicates, so all three visits come back, 7 twice.
        val updated = parse(UpdateClientVisitsParser.getInstance(), "<UpdateClientVisitsResult>$visits</UpdateClientVisitsResult>")
        assertEquals(listOf(8L, 7L, 7L), updated.visits.map { it.id })
    }

    @Test
    fun clientAlertsOfBillingInfo() {
        val r = parse(StudioBillingInfoParser.getInstance(), """<FunctionDataXmlResult><Results>
<Row><ID>2</ID><Name>Card expired</Name><Other>x</Other></Row></Results></FunctionDataXmlResult>""")
        // Rows become client alerts with id and name; the extra Other element is ignored.
        assertEquals(listOf(2 to "Card expired"), r.clientAlerts.map { it.id to it.name })
    }

    @Test
    fun classSchedulesWithNestedElementsSkipUnknownOnes() {
        // The Unknown element holds its own ID 99, which must not be taken for the schedule's ID
        // 11.
        val xml = """<ClassSchedules><ClassSchedule><ID>11</ID><Unknown><ID>99</ID><Name/></Unknown><DayMonday>true</DayMonday>
<StartTime>09:00:00</StartTime><Staff><ID>5</ID></Staff><Location><ID>1</ID></Location>
<ClassDescription><ClassDescription><ID>3</ID><Name>Barre</Name></ClassDescription></ClassDescription>
<Classes><Class><ID>21</ID><Visits><Visit/></Visits></Class></Classes><Messages><string>Full</string></Messages>
<Clients><Client><ID>c1</ID><UniqueID>1001</UniqueID><AccountBalance>-12.50</AccountBalance><Unknown/>
<HomeLocation><ID>1</ID></HomeLocation><ClientCreditCard><ClientCreditCard><LastFour>1111</LastFour></ClientCreditCard></ClientCreditCard>
<Messages><string>Hi</string></Messages></Client></Clients></ClassSchedule></ClassSchedules>"""
        // listParser reads each ClassSchedule under ClassSchedules into a list; here there is one.
        val s = XmlDocumentReader.parseElement(StringReader(xml), "ClassSchedules", ClassScheduleParser.listParser()).single()
        // ClassDescription is a list nested in an element of the same name, and the Messages
        // strings become a list.
        assertEquals(listOf(11, true, "09:00:00", 5L, 1, 3, "Barre", 21, listOf("Full")), listOf(s.id, s.dayMonday,
            s.startTimeString, s.staff?.id, s.location?.id, s.classDescription?.single()?.id,
            s.classDescription?.single()?.name, s.classes?.single()?.id, s.messages))
        val c = s.clients!!.single()
        // AccountBalance keeps its exact scale as BigDecimal -12.50, and the client ID and
        // UniqueID are compared through value.
        assertEquals(listOf("c1", "1001", BigDecimal("-12.50"), 1, "1111", listOf("Hi")), listOf(c.id?.value, c.uniqueId?.value,
            c.accountBalance, c.homeLocation?.id, c.clientCreditCard?.single()?.lastFour, c.messages))
    }
}
