package collision2

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.ChainShape
import com.badlogic.gdx.physics.box2d.CircleShape
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.EdgeShape
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.Joint
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.physics.box2d.Shape
import com.badlogic.gdx.physics.box2d.World
import g0.q_2
import o0.o_2
import r0.g_2
import s0.d_2
import s0.r_2
import kotlin.math.cos
import kotlin.math.sin

public class PhysicsDebugRenderer
(private var drawShapes: Boolean = true, private var drawJoints: Boolean = true, private var drawBounds: Boolean = false, private var drawInactive: Boolean = true, private var drawVelocities: Boolean = false, private var drawContacts: Boolean = true) : r_2 {
    private var renderer: q_2
    private val inactiveColor = Color(0.5f, 0.5f, 0.3f, 1f)

    var staticColor = Color(0.5f, 0.9f, 0.5f, 1.0f)
    private var kinematicColor = Color(0.5f, 0.5f, 0.9f, 1.0f)
    private val sleepingColor = Color(0.6f, 0.6f, 0.6f, 1.0f)
    private val awakeColor = Color(0.9f, 0.7f, 0.7f, 1.0f)
    var dynamicColor = Color(0.9f, 0.7f, 0.7f, 1.0f)

     private val aabbColor = Color(0.5f, 0.8f, 0.8f, 1.0f)
     private val contactColor = Color(1.0f, 0.0f, 1.0f, 1.0f)
     private val jointColor = Color(1.0f, 0.0f, 0.0f, 1.0f)

    private val firstPoint = o_2()
    private val currentPoint = o_2()
    private val previousPoint = o_2()

    init {
        renderer = q_2()
        // The shared vertex buffer is refilled by every new renderer.
        for (i in tmpVertices.indices) {
            tmpVertices[i] = o_2()
        }
    }

    private fun drawPolyline(vertices: Array<o_2?>, count: Int, color: Color, closed: Boolean) {
        renderer.setColor(color.r, color.g, color.b, color.a)

        // count must be at least 1, and the first count entries must be filled.
        previousPoint.x(vertices[0])
        firstPoint.x(vertices[0])

        for (i in 1..<count) {
            val vertex = vertices[i]!!
            renderer.s(previousPoint.x, previousPoint.y, vertex.x, vertex.y)
            previousPoint.x(vertex)
        }

        // Closing adds the segment from the last point back to the first.
        if (closed) {
            renderer.s(firstPoint.x, firstPoint.y, previousPoint.x, previousPoint.y)
        }
    }

    private fun colorFor(body: Body): Color {
        // The first matching branch wins; bodies for which o() is false always take inactiveColor.
        return if (!body.o()) inactiveColor
        else if (body.k() == BodyDef.BodyType.StaticBody) staticColor
        else if (body.k() == BodyDef.BodyType.KinematicBody) kinematicColor
        else if (body.k() == BodyDef.BodyType.DynamicBody) dynamicColor
        else if (!body.p()) sleepingColor
        else awakeColor
    }

    private fun drawWorld(world: World) {
        renderer.d(q_2.a_2.Line)

        // Bodies are visited when either shapes or bounds are wanted, since drawBody checks each
        // flag itself.
        if (drawShapes || drawBounds) {
            world.s(tmpBodies)
            for (body in tmpBodies) {
                // Bodies for which o() is false are skipped only when drawInactive is off.
                if (!body.o() && !drawInactive) continue

                drawBody(body)
            }
        }

        if (drawJoints) {
            world.G(tmpJoints)
            for (joint in tmpJoints) {
                drawJoint(joint)
            }
        }

        renderer.h()

        if (drawContacts) {
            // Contacts go in their own pass with the Point type, separate from the Line pass used
            // for shapes and joints.
            renderer.d(q_2.a_2.Point)
            for (contact in world.C()) {
                drawContact(contact)
            }
            renderer.h()
        }
    }

    private fun drawFixtureBounds(fixture: Fixture, transform: g_2) {
        if (fixture.d() == Shape.Type.Circle) {
            val shape = fixture.c() as CircleShape
            val radius = shape.d()

            tmpVertices[0]!!.x(shape.m())
            transform.a(tmpVertices[0])
            // The box spans center ± radius: center (2, 3) and radius 1 give (1, 2) to (3, 4).
            tmpMin.w(tmpVertices[0]!!.x - radius, tmpVertices[0]!!.y - radius)
            tmpMax.w(tmpVertices[0]!!.x + radius, tmpVertices[0]!!.y + radius)

            tmpVertices[0]!!.w(tmpMin.x, tmpMin.y)
            tmpVertices[1]!!.w(tmpMax.x, tmpMin.y)
            tmpVertices[2]!!.w(tmpMax.x, tmpMax.y)
            tmpVertices[3]!!.w(tmpMin.x, tmpMax.y)

            drawPolyline(tmpVertices, 4, contactColor, true)
        } else if (fixture.d() == Shape.Type.Polygon) {
            val shape = fixture.c() as PolygonShape
            val vertexCount = shape.q()
            shape.m(0, tmpVertices[0])
            // Vertex 0 seeds both min and max so the loop only has to widen them.
            tmpMin.x(transform.a(tmpVertices[0]))
            tmpMax.x(tmpMin)

            for (i in 1..<vertexCount) {
                val v = tmpVertices[i]!!
                shape.m(i, v)
                transform.a(v)

                tmpMin.x = Math.min(tmpMin.x, v.x)
                tmpMin.y = Math.min(tmpMin.y, v.y)
                tmpMax.x = Math.max(tmpMax.x, v.x)
                tmpMax.y = Math.max(tmpMax.y, v.y)
            }

            // The box corners overwrite the first four vertices, which are no longer needed once
            // min and max are known.
            tmpVertices[0]!!.w(tmpMin.x, tmpMin.y)
            tmpVertices[1]!!.w(tmpMax.x, tmpMin.y)
            tmpVertices[2]!!.w(tmpMax.x, tmpMax.y)
            tmpVertices[3]!!.w(tmpMin.x, tmpMax.y)
            drawPolyline(tmpVertices, 4, contactColor, true)
        }
    }

    private fun drawContact(contact: Contact) {
        val manifold = contact.c()

        // Contacts with no points are skipped; only the first point is drawn.
        if (manifold.a() == 0) return

        val point = manifold.b()[0]
        val body = contact.a().a()
        renderer.setColor(colorFor(body))
        renderer.K(point.x, point.y, 0f)
    }

    // Always fails: rendering aborts at the first joint.
    private fun drawJoint(joint: Joint) {
        throw NullPointerException()
    }

    private fun drawSegment(x1: o_2, x2: o_2, color: Color) {
        renderer.setColor(color)
        renderer.s(x1.x, x1.y, x2.x, x2.y)
    }

    private fun drawFixture(fixture: Fixture, transform: g_2, color: Color) {
        if (fixture.d() == Shape.Type.Circle) {
            val circle = fixture.c() as CircleShape

            tmpPosition.x(circle.m())
            transform.a(tmpPosition)

            drawCircle(tmpPosition, circle.d(), tmpCenter.w(transform.a[2], transform.a[3]), color)

            return
        }

        if (fixture.d() == Shape.Type.Edge) {
            val edge = fixture.c() as EdgeShape
            edge.m(tmpVertices[0])
            edge.q(tmpVertices[1])
            transform.a(tmpVertices[0])
            transform.a(tmpVertices[1])
            drawPolyline(tmpVertices, 2, color, true)
        } else if (fixture.d() == Shape.Type.Polygon) {
            val chain = fixture.c() as PolygonShape
            val vertexCount = chain.q()
            for (i in 0..<vertexCount) {
                chain.m(i, tmpVertices[i])
                transform.a(tmpVertices[i])
            }
            drawPolyline(tmpVertices, vertexCount, color, true)
        } else if (fixture.d() == Shape.Type.Chain) {
            val chain = fixture.c() as ChainShape
            val vertexCount = chain.q()
            for (i in 0..<vertexCount) {
                chain.m(i, tmpVertices[i])
                transform.a(tmpVertices[i])
            }
            drawPolyline(tmpVertices, vertexCount, color, false)
        }
    }

    private fun drawCircle(center: o_2, radius: Float, axis: o_2, color: Color) {
        var angle = 0f

        renderer.setColor(color.r, color.g, color.b, color.a)
        // Twenty points and nineteen segments here; the segment after the loop closes the ring.
        for (i in 0..19) {
            currentPoint.w(
                (cos(angle) * radius) + center.x,
                (sin(angle) * radius) + center.y
            )


            if (i == 0) {
                previousPoint.x(currentPoint)
                firstPoint.x(currentPoint)
            } else {
                renderer.s(previousPoint.x, previousPoint.y, currentPoint.x, currentPoint.y)
                previousPoint.x(currentPoint)
            }
            // One twentieth of a full turn per segment
            angle += 0.31415927f
        }

        renderer.s(firstPoint.x, firstPoint.y, previousPoint.x, previousPoint.y)

        // An extra segment runs from the center to center plus axis times radius.
        renderer.y(center.x, center.y, 0f, center.x + (axis.x * radius), center.y + (axis.y * radius), 0f)
    }

    fun render(world: World, projMatrix: Matrix4?) {
        renderer.l0(projMatrix)
        drawWorld(world)
    }

    protected fun drawBody(body: Body) {
        val transform = body.j()

        for (fixture in body.f()) {
            // Velocity segments are drawn only together with shapes, once for each fixture.
            if (drawShapes) {
                drawFixture(fixture, transform, colorFor(body))
                if (drawVelocities) {
                    val position = body.i()
                    drawSegment(position, body.h().b(position), jointColor)
                }
            }

            // Bounds are drawn independently of drawShapes.
            if (drawBounds) drawFixtureBounds(fixture, transform)
        }
    }

    override fun dispose() {
        renderer.dispose()
    }

    companion object {
        private val tmpVertices = arrayOfNulls<o_2>(1000)

        private val tmpBodies = d_2<Body>()

        private val tmpJoints = d_2<Joint>()

        private val tmpPosition = o_2()
        private var tmpCenter = o_2()

        private val tmpMin = o_2()
        private val tmpMax = o_2()

    }
}
