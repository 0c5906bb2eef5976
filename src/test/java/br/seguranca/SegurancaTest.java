/*
 * Integration tests for SegurancaAction and the DAOs against a PostgreSQL database. @BeforeClass
 * inserts over plain JDBC two users, one permissao_usuario row for the first, three applications,
 * two permissions and three grants (Estoque/incluir, Vendas/incluir, Vendas/excluir); @AfterClass
 * deletes them. Each test builds mock requests whose sessions SegurancaAction fills, then checks
 * the session attributes and the yes/no answers against those grants.
 */
package br.seguranca;

import static org.junit.Assert.*;

import br.com.galralio.AplicacaoEntity;
import br.com.galralio.PermissaoUsuarioEntity;
import br.com.galralio.UpaEntity;
import br.com.galralio.UsuarioEntity;
import br.seguranca.dao.DaoAplicacao;
import br.seguranca.dao.DaoPermissaoUsuario;
import br.seguranca.dao.DaoUpa;
import br.seguranca.dao.DaoUser;
import br.seguranca.modulos.SegurancaAction;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** Roda contra o banco seguranca (schema.sql carregado), sobre linhas que insere e apaga. */
public class SegurancaTest
{
	/**
	 * Opened in insere, used by the sql helper throughout, and closed in apaga.
	 */
	static Connection con;
	/**
	 * The nanoTime suffix makes names unique per run, so lookups by name hit only the rows this
	 * class inserted.
	 */
	static String sufixo = "_" + System.nanoTime();
	/**
	 * Generated ids of the inserted rows, read by the tests and used again by apaga to delete
	 * exactly those rows.
	 */
	static int usuario, semPermissao, pu, estoque, vendas, outra, incluir, excluir;

	/**
	 * Binds values to positions 1..n and runs the statement. For a statement that yields a result
	 * set (the RETURNING inserts) it returns the first column of the first row, otherwise 0.
	 */
	static int sql(String sql, Object... valores) throws Exception
	{
		PreparedStatement ps = con.prepareStatement(sql);
		for(int i = 0; i < valores.length; i++)
			ps.setObject(i + 1, valores[i]);
		if(!ps.execute())
			return 0;
		ResultSet rs = ps.getResultSet();
		rs.next();
		return rs.getInt(1);
	}

	@BeforeClass
	public static void insere() throws Exception
	{
		con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/seguranca", "postgres", "");
		// semPermissao gets no permissao_usuario row, so it is the user who has a session but no
		// grants.
		usuario = sql("insert into global.usuario default values returning id");
		semPermissao = sql("insert into global.usuario default values returning id");
		pu = sql("insert into global.permissao_usuario (usuario_id) values (?) returning id", usuario);
		estoque = sql("insert into global.aplicacao (nome) values (?) returning id", "Estoque" + sufixo);
		vendas = sql("insert into global.aplicacao (nome) values (?) returning id", "Vendas" + sufixo);
		outra = sql("insert into global.aplicacao (nome) values (?) returning id", "Outra" + sufixo);
		incluir = sql("insert into global.permissao (descricao) values (?) returning id", "incluir" + sufixo);
		excluir = sql("insert into global.permissao (descricao) values (?) returning id", "excluir" + sufixo);
		// Estoque gets only incluir, Vendas gets incluir and excluir, and Outra gets nothing.
		String upa = "insert into global.usuario_permissao_usuario (permissaousuario_id, aplicacao_id, permissao_id) values (?, ?, ?)";
		sql(upa, pu, estoque, incluir);
		sql(upa, pu, vendas, incluir);
		sql(upa, pu, vendas, excluir);
	}

	@AfterClass
	public static void apaga() throws Exception
	{
		// Deletes run child first (grants, then permissao_usuario, then users and the rest), so no
		// row is removed while another still refers to it.
		sql("delete from global.usuario_permissao_usuario where permissaousuario_id = ?", pu);
		sql("delete from global.permissao_usuario where id = ?", pu);
		sql("delete from global.usuario where id in (?, ?)", usuario, semPermissao);
		sql("delete from global.aplicacao where id in (?, ?, ?)", estoque, vendas, outra);
		sql("delete from global.permissao where id in (?, ?)", incluir, excluir);
		con.close();
	}

	/**
	 * Each new mock request opens its own session on getSession, so calls to pedido never share
	 * session state; null leaves the usuario parameter out.
	 */
	static MockHttpServletRequest pedido(String usuario)
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		if(usuario != null)
			request.setParameter("usuario", usuario);
		return request;
	}

	static List<Integer> ids(List<AplicacaoEntity> aplicacoes)
	{
		List<Integer> ids = new ArrayList<Integer>();
		for(AplicacaoEntity a : aplicacoes)
			ids.add(a.getId());
		return ids;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void verificaSessaoCarregaUsuarioPermissoesEAplicacoes() throws Exception
	{
		MockHttpServletRequest request = pedido("" + usuario);
		assertTrue(SegurancaAction.verificaSessao(request));
		HttpSession s = request.getSession();
		assertEquals(usuario, ((UsuarioEntity) s.getAttribute("usuario")).getId());
		assertEquals(pu, ((PermissaoUsuarioEntity) s.getAttribute("permissaoUsuario")).getId());
		// The three grant rows all load into permissoes, but Vendas appears in two of them, so
		// aplicacoes holds only the two distinct applications.
		assertEquals(3, ((List<UpaEntity>) s.getAttribute("permissoes")).size());
		List<Integer> aplicacoes = ids((List<AplicacaoEntity>) s.getAttribute("aplicacoes"));
		assertEquals(2, aplicacoes.size());
		assertTrue(aplicacoes.contains(estoque) && aplicacoes.contains(vendas));

		// An unknown id, a missing parameter and a non-numeric value all give false.
		assertFalse(SegurancaAction.verificaSessao(pedido("-1")));
		assertFalse(SegurancaAction.verificaSessao(pedido(null)));
		assertFalse(SegurancaAction.verificaSessao(pedido("abc")));
	}

	@Test
	public void verificaAplicacaoSoAceitaAplicacaoComConcessao() throws Exception
	{
		MockHttpServletRequest request = pedido("" + usuario);
		assertTrue(SegurancaAction.verificaSessao(request));
		assertTrue(SegurancaAction.verificaAplicacao(request, "Vendas" + sufixo));
		assertEquals(vendas, ((AplicacaoEntity) request.getSession().getAttribute("aplicacao")).getId());
		// Outra exists but has no grant for this user, so it is refused.
		assertFalse(SegurancaAction.verificaAplicacao(request, "Outra" + sufixo));

		// sem usuário na sessão, e o parâmetro não troca o usuário da sessão
		assertFalse(SegurancaAction.verificaAplicacao(pedido(null), "Vendas" + sufixo));
		// The session is opened for semPermissao; switching the parameter afterwards to the
		// granted user must still fail, because the user is taken from the session.
		request = pedido("" + semPermissao);
		assertTrue(SegurancaAction.verificaSessao(request));
		request.setParameter("usuario", "" + usuario);
		assertFalse(SegurancaAction.verificaAplicacao(request, "Vendas" + sufixo));
	}

	@Test
	public void verificaPermissaoOlhaSoAAplicacaoDaSessao() throws Exception
	{
		MockHttpServletRequest request = pedido("" + usuario);
		assertTrue(SegurancaAction.verificaSessao(request));
		assertTrue(SegurancaAction.verificaAplicacao(request, "Estoque" + sufixo));
		assertTrue(SegurancaAction.verificaPermissao("incluir" + sufixo, request, "Estoque" + sufixo));
		// excluir is granted only on Vendas, so it is denied for Estoque.
		assertFalse(SegurancaAction.verificaPermissao("excluir" + sufixo, request, "Estoque" + sufixo));

		// sem usuário, sem aplicação ou sem registro de permissões na sessão: nega
		assertFalse(SegurancaAction.verificaPermissao("incluir" + sufixo, pedido(null), "Estoque" + sufixo));
		// This session has a user but verificaAplicacao was never called, so there is no aplicacao
		// attribute and the check denies.
		request = pedido("" + usuario);
		assertTrue(SegurancaAction.verificaSessao(request));
		assertFalse(SegurancaAction.verificaPermissao("incluir" + sufixo, request, "Estoque" + sufixo));
		request = pedido("" + semPermissao);
		assertTrue(SegurancaAction.verificaSessao(request));
		// aplicacao is put in the session by hand, which leaves the missing permission record as
		// the only reason to deny.
		request.getSession().setAttribute("aplicacao", new DaoAplicacao().findById(estoque));
		assertFalse(SegurancaAction.verificaPermissao("incluir" + sufixo, request, "Estoque" + sufixo));
	}

	@Test
	public void daosAchamAsLinhasEDevolvemVazioParaAsOutras()
	{
		DaoAplicacao aplicacoes = new DaoAplicacao();
		assertTrue(ids(aplicacoes.findAll()).contains(outra));
		assertEquals("Estoque" + sufixo, aplicacoes.findById(estoque).getNome());
		assertNull(aplicacoes.findById(-1));
		assertEquals(vendas, aplicacoes.findByNome("Vendas" + sufixo).getId());
		assertNull(aplicacoes.findByNome("Nenhuma" + sufixo));

		assertEquals(usuario, new DaoUser().findById(usuario).getId());
		assertNull(new DaoUser().findById(-1));

		assertEquals(pu, new DaoPermissaoUsuario().findByIdUsuario(usuario).getId());
		assertNull(new DaoPermissaoUsuario().findByIdUsuario(semPermissao));

		DaoUpa upa = new DaoUpa();
		// Called with pu, the permissao_usuario id: all three grants, the two on Vendas, none on
		// Outra, and two distinct applications.
		assertEquals(3, upa.findUpaByUsuarioId(pu).size());
		assertTrue(upa.findUpaByUsuarioId(-1).isEmpty());
		List<UpaEntity> vendasUpa = upa.findUpaByUsuarioAplicacao(pu, vendas);
		assertEquals(2, vendasUpa.size());
		assertEquals(vendas, vendasUpa.get(0).getAplicacao().getId());
		assertTrue(upa.findUpaByUsuarioAplicacao(pu, outra).isEmpty());
		assertEquals(2, upa.findAllAplicacoesByUsuario(pu).size());
		assertTrue(upa.findAllAplicacoesByUsuario(-1).isEmpty());
	}
}
